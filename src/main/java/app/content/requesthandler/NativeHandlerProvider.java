/*
 * Each time it is invoked, this returns the top activity currently held by the factory's activity
 * lifecycle monitor, so callers see the activity at that moment.
 */
package app.content.requesthandler;

import app.host.HostActivity;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class NativeHandlerProvider extends Lambda implements Function0 {
    public final KgoUrlContentRequestHandlerDefaultFactory factory;

    public NativeHandlerProvider(KgoUrlContentRequestHandlerDefaultFactory handlerFactory) {
        super(0);
        this.factory = handlerFactory;
    }

    @Override  // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // The cast requires the top activity to be a HostActivity or null.
        return (HostActivity) this.factory.activityLifecycleMonitor.getTopActivity().getValue();
    }
}
