/*
 * Supplies the login state machine's current state, asking the dependencies object for the machine
 * on each call.
 */
package app.dependencies;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ProviderAccessor extends Lambda implements Function0 {
    public final EntryPointDependenciesImpl this$0;

    public ProviderAccessor(EntryPointDependenciesImpl entryPointDependenciesImpl) {
        super(0);
        this.this$0 = entryPointDependenciesImpl;
    }

    @Override
    public final Object invoke() {
        return this.this$0.getLoginStateMachine().current();
    }
}
