/*
 * Wraps ActivityLifecycleMonitor.awaitActivity as a one-argument function reference whose only
 * argument is the continuation, so the suspending wait for an activity can be passed around as a
 * Function1.
 */
package app.content.requesthandler;

import app.activity.ActivityLifecycleMonitor;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class PluginRequestFunction extends FunctionReferenceImpl implements Function1 {
    @Override  // kotlin.jvm.functions.Function1
    public final Object invoke(Object object) {
        // Like any suspend call, this returns either the result or the suspended marker.
        return ((ActivityLifecycleMonitor) this.receiver).awaitActivity((Continuation) object);
    }

    public PluginRequestFunction(int i, Object object, Class cls, String str, String str2, int i2) {
        super(i, object, cls, str, str2, i2);
    }
}
