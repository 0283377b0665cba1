/*
 * Keeps one EntryPointDependenciesImpl for the process, built from the first application passed
 * in.
 */
package app.dependencies;

import welbemex.tordelor.application.TordelorApplication;
import kotlin.jvm.internal.Intrinsics;

public final class EntryPointHolder {
    public static final EntryPointHolder INSTANCE = new EntryPointHolder();
    public static EntryPointDependenciesImpl instance;

    /**
     * Being static synchronized, the method locks on the class, so two threads making the first
     * call together cannot both create an instance. Later calls use their argument only for the
     * null check.
     */
    public static synchronized EntryPointDependencies getInstance(TordelorApplication application) {
        Intrinsics.checkNotNullParameter(application, "application");
        EntryPointDependenciesImpl entryPointDependenciesImpl = instance;
        if (entryPointDependenciesImpl == null) {
            entryPointDependenciesImpl = new EntryPointDependenciesImpl(application);
            instance = entryPointDependenciesImpl;
        }
        return entryPointDependenciesImpl;
    }
}
