/*
 * Coroutine step that installs each emitted WebChromeClient on the bound WebView. create copies
 * the lambda per value with the client in L$0, and invokeSuspend sets it without suspending. A
 * null emission is ignored.
 */
package app.binding;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import ui.binding.WebViewBinding;

@DebugMetadata(c = "welbemex.tordelor.content.viewmodel.WebViewViewModelBinder$bind$4", f = "WebViewViewModelBinder.kt", l = {}, m = "invokeSuspend")
public final class WebChromeClientCollector extends SuspendLambda implements Function2<Object, Object, Object> {

    // Client for this run, written by create.
    public Object L$0;

    public final WebViewBinding binding;

    public WebChromeClientCollector(WebViewBinding webViewBinding, Continuation<? super WebChromeClientCollector> continuation) {
        super(2, (Continuation) continuation);
        this.binding = webViewBinding;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        WebChromeClientCollector webChromeClientCollector = new WebChromeClientCollector(this.binding, (Continuation) continuation);
        webChromeClientCollector.L$0 = obj;
        return (Continuation<Unit>) (Continuation) webChromeClientCollector;
    }

    @Override
    public final Object invoke(Object p1, Object continuation) {
        // Every value goes through create, so no run reuses another's L$0.
        return ((WebChromeClientCollector) (Object) create((WebChromeClient) p1, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the coroutine was resumed with a failure.
        ResultKt.throwOnFailure(obj);
        WebChromeClient client = (WebChromeClient) this.L$0;
        WebView webView = this.binding.webView;
        Intrinsics.checkNotNullExpressionValue(webView, "webView");
        // Null skips the call, so the WebView keeps whatever client was set before instead of
        // being reset.
        if (client != null) {
            // Replaces any earlier client; the last non-null emission stays attached.
            webView.setWebChromeClient(client);
        }
        return Unit.INSTANCE;
    }
}
