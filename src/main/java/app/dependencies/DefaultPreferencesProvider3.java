/*
 * Opens the application's default shared preferences through the dependencies object's context.
 * The file is named after the package with a _preferences suffix.
 */
package app.dependencies;

import android.content.SharedPreferences;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class DefaultPreferencesProvider3 extends Lambda implements Function0 {
    public final EntryPointDependenciesImpl this$0;

    public DefaultPreferencesProvider3(EntryPointDependenciesImpl entryPointDependenciesImpl) {
        super(0);
        this.this$0 = entryPointDependenciesImpl;
    }

    /**
     * The same preferences as invoke, typed: the application keeps its installation and session
     * ids there.
     */
    public final SharedPreferences sharedPreferences() {
        return (SharedPreferences) invoke();
    }

    @Override
    public final Object invoke() {
        // Mode 0 is Context.MODE_PRIVATE. This name and mode match PreferenceManager's default
        // preferences file, so both read and write the same data.
        SharedPreferences sharedPreferences = this.this$0.context.getSharedPreferences(this.this$0.context.getPackageName() + "_preferences", 0);
        Intrinsics.checkNotNullExpressionValue(sharedPreferences, "getDefaultSharedPreferences(...)");
        return sharedPreferences;
    }
}
