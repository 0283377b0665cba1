package app.dependencies;

import android.content.SharedPreferences;

import app.login.AppConfig;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Stateless, so one shared INSTANCE serves every caller. Each call fetches the app preferences
 * again and throws rather than return null.
 */
public final class AppPreferencesProvider extends Lambda implements Function0 {
    public static final AppPreferencesProvider INSTANCE = new AppPreferencesProvider(0);

    public AppPreferencesProvider(int arity) {
        super(arity);
    }

    @Override
    public final Object invoke() {
        SharedPreferences appPreferences = AppConfig.getAppPreferences();
        Intrinsics.checkNotNullExpressionValue(appPreferences, "getAppPreferences(...)");
        return appPreferences;
    }
}
