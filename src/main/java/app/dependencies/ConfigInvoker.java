/*
 * Bound function reference that adapts ActivityLifecycleMonitor.awaitActivity to a one-argument
 * function. The single argument is the coroutine continuation, and the monitor's result, possibly
 * the suspension marker, is returned unchanged.
 */
package app.dependencies;

import app.activity.ActivityLifecycleMonitor;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class ConfigInvoker extends FunctionReferenceImpl implements Function1 {
    public ConfigInvoker(int arity, Object receiver, Class owner, String name, String signature, int flags) {
        super(arity, receiver, owner, name, signature, flags);
    }

    @Override
    public final Object invoke(Object p0) {
        // The cast throws ClassCastException if the caller passes anything other than a
        // continuation.
        Continuation continuation = (Continuation) p0;
        return ((ActivityLifecycleMonitor) this.receiver).awaitActivity(continuation);
    }
}
