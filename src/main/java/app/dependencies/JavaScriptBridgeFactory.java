/*
 * Builds a TordelorJavaScriptWebBridge from a view-model scope and a callback for new JavaScript
 * payloads. It adds the dependencies object's page events and a reference to the activity
 * monitor's getActivity.
 */
package app.dependencies;

import app.activity.ActivityLifecycleMonitor;
import app.tordelor.web.TordelorJavaScriptWebBridge;
import kotlinx.coroutines.CoroutineScope;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class JavaScriptBridgeFactory extends Lambda implements Function2 {
    public final EntryPointDependenciesImpl this$0;

    public JavaScriptBridgeFactory(EntryPointDependenciesImpl entryPointDependenciesImpl) {
        super(2);
        this.this$0 = entryPointDependenciesImpl;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        Function1 function1 = (Function1) obj2;
        // Either argument being null throws before the bridge is built.
        Intrinsics.checkNotNullParameter(coroutineScope, "viewModelScope");
        Intrinsics.checkNotNullParameter(function1, "onNewJavaScriptCallbackPayload");
        // A fresh GetActivityFunctionRef is made on each call, bound to the monitor returned at
        // that moment. Its signature string describes getActivity taking a Continuation.
        return new TordelorJavaScriptWebBridge(coroutineScope, this.this$0.pageEvents, function1, new GetActivityFunctionRef(1, this.this$0.getActivityMonitor(), ActivityLifecycleMonitor.class, "getActivity", "getActivity(Lkotlin/coroutines/Continuation;)Ljava/lang/Object;", 0));
    }
}
