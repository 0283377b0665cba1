package app.dependencies;

import android.content.SharedPreferences;

import app.login.AppConfig;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;

/**
 * Unbound reference with no receiver. Each call asks AppConfig again, so nothing is held here.
 */
public final class DefaultPreferencesProvider extends FunctionReferenceImpl implements Function0 {
    public static final int $stable;

    static {
        $stable = 0;
    }

    /** Read by the logout handler, which so makes sure this class is loaded. */
    public static final int initMarker = $stable;

    protected DefaultPreferencesProvider() {
        super(0, null, null, null, 0);
    }

    @Override
    public final SharedPreferences invoke() {
        return AppConfig.getDefaultPreferences();
    }
}
