/*
 * Zero-argument action that clears the settings store fetched from the shared dependencies each
 * time it runs; it holds no state of its own beyond that dependencies reference.
 */
package app.dependencies;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ClearSessionAction extends Lambda<Unit> implements Function0<Unit> {
    public final EntryPointDependenciesImpl dependencies;

    public ClearSessionAction(EntryPointDependenciesImpl entryPointDependenciesImpl) {
        super(0);
        this.dependencies = entryPointDependenciesImpl;
    }

    @Override
    public final Unit invoke() {
        this.dependencies.getSettings().clear();
        return Unit.INSTANCE;
    }
}
