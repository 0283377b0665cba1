/*
 * Coroutine step that installs each emitted ContentWebViewClient on the bound WebView. It copies
 * the lambda per value with the client in L$0, and invokeSuspend applies it without suspending.
 * Unlike the WebChromeClient collector, this one does not skip null.
 */
package app.binding;

import android.webkit.WebView;

import app.web.ContentWebViewClient;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import ui.binding.WebViewBinding;

@DebugMetadata(c = "welbemex.tordelor.content.viewmodel.WebViewViewModelBinder$bind$3", f = "WebViewViewModelBinder.kt", l = {}, m = "invokeSuspend")
public final class WebViewClientCollector extends SuspendLambda implements Function2<Object, Object, Object> {

    // Client for this run, written by create.
    public Object L$0;

    public final WebViewBinding binding;

    public WebViewClientCollector(WebViewBinding webViewBinding, Continuation<? super WebViewClientCollector> continuation) {
        super(2, (Continuation) continuation);
        this.binding = webViewBinding;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        WebViewClientCollector webViewClientCollector = new WebViewClientCollector(this.binding, (Continuation) continuation);
        webViewClientCollector.L$0 = obj;
        return (Continuation<Unit>) (Continuation) webViewClientCollector;
    }

    @Override
    public final Object invoke(Object p1, Object continuation) {
        return ((WebViewClientCollector) (Object) create((ContentWebViewClient) p1, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the coroutine was resumed with a failure.
        ResultKt.throwOnFailure(obj);
        ContentWebViewClient client = (ContentWebViewClient) this.L$0;
        WebView webView = this.binding.webView;
        Intrinsics.checkNotNullExpressionValue(webView, "webView");
        // A null client throws NullPointerException here, which ends the collecting coroutine with
        // that failure.
        Intrinsics.checkNotNull(client);
        // Replaces the earlier client, so page navigation callbacks go to this one from now on.
        webView.setWebViewClient(client);
        return Unit.INSTANCE;
    }
}
