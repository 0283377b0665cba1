package app.api;

import android.content.SharedPreferences;

import app.dependencies.AppPreferencesProvider;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

/**
 * Stores values as strings in SharedPreferences. Every call fetches the preferences again from the
 * provider.
 */
public final class SharedPrefsCache {
    public final Function0<SharedPreferences> sharedPreferencesProvider;

    /** The provider of the preferences that hold the cached responses. */
    public final AppPreferencesProvider prefsHolder;

    public SharedPrefsCache(AppPreferencesProvider appPreferencesProvider) {
        Intrinsics.checkNotNullParameter(appPreferencesProvider, "getSharedPreferences");
        this.sharedPreferencesProvider = appPreferencesProvider;
        this.prefsHolder = appPreferencesProvider;
        // Drop obsolete cached entries.
        String[] stringArr = {"helloResponseJson"};
        // This runs on every construction. apply() commits the removal in memory at once and
        // writes it to disk asynchronously.
        SharedPreferences.Editor edit = ((SharedPreferences) appPreferencesProvider.invoke()).edit();
        for (String remove : stringArr) {
            edit.remove(remove);
        }
        edit.apply();
    }

    public final <T> void putValue(String str, T t, Function1<? super T, String> function1) {
        SharedPreferences.Editor edit = this.sharedPreferencesProvider.invoke().edit();
        // A null value or a null serialization leaves any existing entry untouched; nothing is
        // removed.
        if (t != null) {
            String serialized = function1.invoke(t);
            if (serialized != null) {
                edit.putString(str, serialized);
            }
        }
        edit.apply();
    }

    public final <T> T getValue(String str, Function1<? super String, ? extends T> function1) {
        String string = this.sharedPreferencesProvider.invoke().getString(str, null);
        // A missing key returns null without calling the deserializer.
        return string != null ? function1.invoke(string) : null;
    }

    /**
     * Keeps an API result as the envelope it was read from (the hashes of a success, or the
     * error), so that ApiRequests.parseResponse reads it back.
     */
    public final void put(String str, ApiResult<?> result) {
        putValue(str, result, ApiResultWriter.INSTANCE);
    }
}
