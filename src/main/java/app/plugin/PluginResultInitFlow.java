/*
 * A coroutine body that routes one plugin result. For a KgoUrlResult, it builds a ContentRequest2
 * from the result link, with request options keyed by the link's URL. It sends that request to
 * onModalNavigate when isShowModally is set, and to onNavigate otherwise. For a
 * NativeContentResult, it calls onNavigate with null. Any other result type is ignored. The body
 * never suspends, so invoke does all the work synchronously.
 */
package app.plugin;

import app.content.ContentRequest2;

import app.request.RequestOptions;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

@DebugMetadata(c = "examplecorp.tordelor.plugin.PluginResultHandler$init$1", f = "PluginResultHandler.kt", l = {}, m = "invokeSuspend")
public final class PluginResultInitFlow extends SuspendLambda implements Function2<Object, Object, Object> {
    // The result to route, set by create from the first argument.
    public Object result;
    public final PluginResultHandler handler;

    public PluginResultInitFlow(PluginResultHandler pluginResultHandler, Continuation<? super PluginResultInitFlow> continuation) {
        super(2, (Continuation) continuation);
        this.handler = pluginResultHandler;
    }

    @Override  // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        PluginResultInitFlow pluginResultInitFlow = new PluginResultInitFlow(this.handler, (Continuation) continuation);
        pluginResultInitFlow.result = obj;
        return (Continuation<Unit>) (Continuation) pluginResultInitFlow;
    }

    @Override  // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        return ((PluginResultInitFlow) (Object) create((KgoUrlResultBase) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override  // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed resume result is rethrown before any routing.
        ResultKt.throwOnFailure(obj);
        KgoUrlResultBase kgoUrlResultBase = (KgoUrlResultBase) this.result;
        if (kgoUrlResultBase instanceof KgoUrlResult) {
            KgoUrlResult kgoUrlResult = (KgoUrlResult) kgoUrlResultBase;
            this.handler.getClass();
            String str = kgoUrlResult.resultUrl.getUrl();
            if (str == null) {
                // A link without a URL gets an empty string instead of null, so RequestOptions
                // always receives a string.
                str = "";
            }
            ContentRequest2 contentRequest = new ContentRequest2(kgoUrlResult.resultUrl, new RequestOptions(str, null, null, false, 30), null, null, null, 124);
            if (kgoUrlResult.isShowModally) {
                this.handler.onModalNavigate.invoke(contentRequest);
            } else {
                this.handler.onNavigate.invoke(contentRequest);
            }
        } else if (kgoUrlResultBase instanceof NativeContentResult) {
            NativeContentResult nativeContentResult = (NativeContentResult) kgoUrlResultBase;
            this.handler.getClass();
            nativeContentResult.getClass();
            // The request passed is null, so onNavigate has to accept a null ContentRequest.
            this.handler.onNavigate.invoke(null);
        }
        return Unit.INSTANCE;
    }
}
