/*
 * Stateless zero-argument function that hands out the app-wide SharedPreferences from AppConfig,
 * shared through one singleton instance.
 */
package app.dependencies;

import android.content.SharedPreferences;

import app.login.AppConfig;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class AppPreferencesProvider extends Lambda<SharedPreferences> implements Function0<SharedPreferences> {
    /**
     * Arity 0 matches Function0; the instance holds no state, so one copy serves all callers.
     */
    public static final AppPreferencesProvider INSTANCE = new AppPreferencesProvider(0);

    public AppPreferencesProvider(int arity) {
        super(arity);
    }

    /** The app preferences, as {@link #invoke()} gives them. */
    public final SharedPreferences getPreferences() {
        return invoke();
    }

    @Override
    public final SharedPreferences invoke() {
        SharedPreferences appPreferences = AppConfig.getAppPreferences();
        // Fails fast with a Kotlin null-check exception if AppConfig returns null, so callers can
        // rely on a non-null result.
        Intrinsics.checkNotNullExpressionValue(appPreferences, "getAppPreferences(...)");
        return appPreferences;
    }
}
