/*
 * Property reference whose get reads the bound StateFlow's value each time, so it reflects the
 * latest state.
 */
package app.dependencies;

import kotlin.jvm.internal.PropertyReference0Impl;
import kotlinx.coroutines.flow.StateFlow;

public final class StateValueGetter extends PropertyReference0Impl {
    public StateValueGetter(Object receiver, Class owner, String name, String signature, int flags) {
        super(receiver, owner, name, signature, flags);
    }

    @Override
    public final Object get() {
        return ((StateFlow) this.receiver).getValue();
    }
}
