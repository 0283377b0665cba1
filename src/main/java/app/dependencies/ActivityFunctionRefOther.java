package app.dependencies;

import app.activity.ActivityLifecycleMonitor;
import coroutine.context.Continuation;
import functions.Function1;
import runtime.FunctionReferenceImpl;

/**
 * The receiver must be an ActivityLifecycleMonitor and the only argument a Continuation, or the
 * casts throw.
 */
public final class ActivityFunctionRefOther extends FunctionReferenceImpl implements Function1 {
    public ActivityFunctionRefOther(int arity, Object receiver, Class owner, String name, String signature, int flags) {
        super(arity, receiver, owner, name, signature, flags);
    }

    @Override
    public final Object invoke(Object obj) {
        Continuation continuation = (Continuation) obj;
        return ((ActivityLifecycleMonitor) this.receiver).getActivity(continuation);
    }
}
