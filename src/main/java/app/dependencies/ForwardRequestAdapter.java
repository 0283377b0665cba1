/*
 * Bound reference to ActivityLifecycleMonitor.awaitActivity that passes the caller's Continuation
 * through. The result is either the awaited value or the coroutine suspension marker.
 */
package app.dependencies;

import app.activity.ActivityLifecycleMonitor;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReference;

public final class ForwardRequestAdapter extends FunctionReference implements Function1 {
    public ForwardRequestAdapter(int i, Object obj, Class cls, String str, String str2, int i2) {
        super(i, obj, cls, str, str2, i2);
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        return ((ActivityLifecycleMonitor) this.receiver).awaitActivity((Continuation) obj);
    }
}
