/*
 * Unbound zero-argument function reference that returns AppConfig's default SharedPreferences on
 * each call. It keeps no receiver, and its $stable constant is 0.
 */
package app.dependencies;

import android.content.SharedPreferences;

import app.login.AppConfig;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class DefaultPreferencesProvider2 extends FunctionReferenceImpl implements Function0 {
    public static final int $stable;

    static {
        $stable = 0;
    }

    protected DefaultPreferencesProvider2() {
        super(0, null, null, null, 0);
    }

    @Override
    public final SharedPreferences invoke() {
        return AppConfig.getDefaultPreferences();
    }
}
