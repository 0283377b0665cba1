package app.applock;

import android.content.Intent;

/**
 * Creates the intent that opens the system security settings.
 */
public final class SecuritySettingsSupplier extends r9.m_2 implements q9.a_2 {
    /**
     * Shared instance. Each call to c() still returns a new Intent.
     */
    public static final SecuritySettingsSupplier INSTANCE;

    public SecuritySettingsSupplier(int arity) {
        super(arity);
    }

    @Override
    public final Object c() {
        // Opens the system security settings screen.
        return new Intent("android.settings.SECURITY_SETTINGS");
    }

    static {
        SecuritySettingsSupplier instance = new SecuritySettingsSupplier(0);
        INSTANCE = instance;
    }
}
