/*
 * Supplies the global shared preferences from AppConfig through one shared, stateless INSTANCE of
 * arity 0.
 */
package app.dependencies;

import android.content.SharedPreferences;

import app.login.AppConfig;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class GlobalPreferencesProvider extends Lambda implements Function0 {
    public static final GlobalPreferencesProvider INSTANCE = new GlobalPreferencesProvider(0);

    public GlobalPreferencesProvider(int arity) {
        super(arity);
    }

    @Override
    public final Object invoke() {
        SharedPreferences globalPreferences = AppConfig.getGlobalPreferences();
        // A null from getGlobalPreferences throws NullPointerException here rather than reaching
        // callers.
        Intrinsics.checkNotNullExpressionValue(globalPreferences, "getGlobalPreferences(...)");
        return globalPreferences;
    }
}
