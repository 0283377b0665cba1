/*
 * Bound function reference exposing SiteReachability.check as a one-argument function. The
 * argument is the continuation, and the check's result or suspension marker is returned unchanged.
 */
package app.dependencies;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import reachability.SiteReachability;

public final class ConfigInvoker5 extends FunctionReferenceImpl implements Function1 {
    public ConfigInvoker5(int arity, Object receiver, Class owner, String name, String signature, int flags) {
        super(arity, receiver, owner, name, signature, flags);
    }

    @Override
    public final Object invoke(Object p0) {
        // A wrong argument type throws ClassCastException here.
        Continuation continuation = (Continuation) p0;
        return ((SiteReachability) this.receiver).check(continuation);
    }
}
