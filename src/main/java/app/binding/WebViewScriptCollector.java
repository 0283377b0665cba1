/*
 * Coroutine body that runs scripts delivered as PageResult emissions in the bound WebView. Each
 * emission whose getContentIfNotHandled returns a non-null string is evaluated as JavaScript.
 */
package app.binding;

import android.webkit.WebView;

import app.event.PageResult;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import ui.binding.WebViewBinding;

@DebugMetadata(c = "welbemex.tordelor.content.viewmodel.WebViewViewModelBinder$bind$11", f = "WebViewViewModelBinder.kt", l = {}, m = "invokeSuspend")
public final class WebViewScriptCollector extends SuspendLambda implements Function2<Object, Object, Object> {
    // The emitted PageResult, set by create for this run. It may be null.
    public Object value;
    public final WebViewBinding binding;

    public WebViewScriptCollector(WebViewBinding webViewBinding, Continuation<? super WebViewScriptCollector> continuation) {
        super(2, (Continuation) continuation);
        this.binding = webViewBinding;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        // Each emission builds a fresh instance that carries its PageResult and runs it at once.
        return ((WebViewScriptCollector) (Object) create((PageResult) o, (Continuation) o1)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        WebViewScriptCollector webViewScriptCollector = new WebViewScriptCollector(this.binding, (Continuation) continuation);
        webViewScriptCollector.value = obj;
        return (Continuation<Unit>) (Continuation) webViewScriptCollector;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        PageResult pageResult = (PageResult) this.value;
        WebView webView = this.binding.webView;
        Intrinsics.checkNotNullExpressionValue(webView, "webView");
        // A null PageResult or a null content string skips evaluation without error.
        if (pageResult != null) {
            String str = (String) pageResult.getContentIfNotHandled();
            if (str != null) {
                // The null callback discards whatever the script returns. WebView requires this
                // call on the thread that owns the view, so the collecting scope must run there.
                webView.evaluateJavascript(str, null);
            }
        }
        return Unit.INSTANCE;
    }
}
