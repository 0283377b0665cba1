package app.applock;

import android.content.Intent;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Creates the intent that opens the system security settings.
 */
public final class SecuritySettingsSupplier extends Lambda implements Function0 {
    /**
     * Shared instance. Each call to invoke() still returns a new Intent.
     */
    public static final SecuritySettingsSupplier INSTANCE;

    public SecuritySettingsSupplier(int arity) {
        super(arity);
    }

    @Override
    public final Object invoke() {
        // Opens the system security settings screen.
        return new Intent("android.settings.SECURITY_SETTINGS");
    }

    static {
        SecuritySettingsSupplier instance = new SecuritySettingsSupplier(0);
        INSTANCE = instance;
    }
}
