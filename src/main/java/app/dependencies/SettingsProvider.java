/*
 * Zero-argument function that returns the value held by the container's sessionStore as a
 * SharedPrefsCache, fetched again on each call.
 */
package app.dependencies;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import app.api.SharedPrefsCache;

public final class SettingsProvider extends Lambda<SharedPrefsCache> implements Function0<SharedPrefsCache> {
    public final EntryPointDependenciesImpl dependencies;

    public SettingsProvider(EntryPointDependenciesImpl entryPointDependenciesImpl) {
        super(0);
        this.dependencies = entryPointDependenciesImpl;
    }

    @Override
    public final SharedPrefsCache invoke() {
        // A value that is not a SharedPrefsCache throws ClassCastException.
        return (SharedPrefsCache) this.dependencies.sessionStore.getValue();
    }
}
