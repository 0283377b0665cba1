package app.dependencies;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;

/**
 * Zero-argument reference that returns wall-clock time in milliseconds since the epoch as a Long.
 * The bound container is null-checked but does not affect the value.
 */
public final class TimeInvoker extends FunctionReferenceImpl implements Function0 {
    public TimeInvoker(int arity, Object receiver, Class owner, String name, String signature, int flags) {
        super(arity, receiver, owner, name, signature, flags);
    }

    @Override
    public final Object invoke() {
        ((EntryPointDependenciesImpl) this.receiver).getClass();
        return Long.valueOf(System.currentTimeMillis());
    }
}
