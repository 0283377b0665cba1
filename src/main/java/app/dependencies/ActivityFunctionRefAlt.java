/*
 * A function reference that hands its continuation argument to getActivity on its
 * ActivityLifecycleMonitor receiver and returns whatever that suspend call returns.
 */
package app.dependencies;

import app.activity.ActivityLifecycleMonitor;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class ActivityFunctionRefAlt extends FunctionReferenceImpl implements Function1 {
    public ActivityFunctionRefAlt(int arity, Object receiver, Class owner, String name, String signature, int flags) {
        super(arity, receiver, owner, name, signature, flags);
    }

    @Override
    public final Object invoke(Object obj) {
        Continuation continuation = (Continuation) obj;
        // The receiver cast throws ClassCastException if the receiver is another type.
        return ((ActivityLifecycleMonitor) this.receiver).getActivity(continuation);
    }
}
