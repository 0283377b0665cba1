/*
 * Registers a JsInterceptionBridge on the web view under the JavaScript name "interception" each
 * time a bridge value arrives. create copies the coroutine with the bridge stored in its bridge
 * field. invoke runs the copy's invokeSuspend immediately, and it never suspends.
 */
package app.binding;

import android.webkit.WebView;

import app.web.JsInterceptionBridge;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import ui.binding.WebViewBinding;

@DebugMetadata(c = "welbemex.tordelor.content.viewmodel.WebViewViewModelBinder$bind$6", f = "WebViewViewModelBinder.kt", l = {}, m = "invokeSuspend")
public final class WebViewJsInterfaceBinder extends SuspendLambda implements Function2<Object, Object, Object> {
    // Set by create; it must be non-null when the body runs.
    public Object bridge;
    public final WebViewBinding $binding;

    public WebViewJsInterfaceBinder(WebViewBinding binding, Continuation<? super WebViewJsInterfaceBinder> continuation) {
        super(2, (Continuation) continuation);
        this.$binding = binding;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        WebViewJsInterfaceBinder webViewJsInterfaceBinderObj = new WebViewJsInterfaceBinder(this.$binding, (Continuation) continuation);
        webViewJsInterfaceBinderObj.bridge = value;
        return (Continuation<Unit>) (Continuation) webViewJsInterfaceBinderObj;
    }

    @Override
    public final Object invoke(Object value, Object continuation) {
        return ((WebViewJsInterfaceBinder) (Object) create((JsInterceptionBridge) value, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        JsInterceptionBridge jsObj = (JsInterceptionBridge) this.bridge;
        WebView webview = this.$binding.webView;
        // A null bridge throws here, so no interface is registered.
        Intrinsics.checkNotNull(jsObj);
        // Page scripts see the object as window.interception only after the next page load, and
        // from API 17 on only methods annotated with JavascriptInterface can be called.
        webview.addJavascriptInterface(jsObj, "interception");
        return Unit.INSTANCE;
    }
}
