/*
 * Loads page content into the web view each time a PageResult arrives. create stores the event in
 * pageEvent on a fresh copy bound to the same binding, and invoke runs that copy's invokeSuspend
 * right away with no suspension. A load happens only when the event, its page content and that
 * content's page data are all present.
 */
package app.binding;

import android.webkit.WebView;

import app.event.PageResult;
import app.page.PageContent;
import app.page.PageData;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import ui.binding.WebViewBinding;

@DebugMetadata(c = "welbemex.tordelor.content.viewmodel.WebViewViewModelBinder$bind$7", f = "WebViewViewModelBinder.kt", l = {}, m = "invokeSuspend")
public final class WebViewContentLoader extends SuspendLambda implements Function2<Object, Object, Object> {
    // May be null; the body then does nothing.
    public Object pageEvent;
    public final WebViewBinding $binding;

    public WebViewContentLoader(WebViewBinding binding, Continuation<? super WebViewContentLoader> continuation) {
        super(2, (Continuation) continuation);
        this.$binding = binding;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        WebViewContentLoader webViewContentLoaderObj = new WebViewContentLoader(this.$binding, (Continuation) continuation);
        webViewContentLoaderObj.pageEvent = value;
        return (Continuation<Unit>) (Continuation) webViewContentLoaderObj;
    }

    @Override
    public final Object invoke(Object value, Object continuation) {
        return ((WebViewContentLoader) (Object) create((PageResult) value, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        PageResult pageResult = (PageResult) this.pageEvent;
        WebView webview = this.$binding.webView;
        if (pageResult != null) {
            // getValue is cast to PageContent, so an event carrying another type fails here with
            // ClassCastException.
            PageContent page = (PageContent) pageResult.getValue();
            if (page != null) {
                PageData data = page.pageData;
                if (data != null) {
                    String baseUrl = data.baseUrl;
                    // As in WebViewBinder's first load, the base URL is reused as the history URL;
                    // unlike there, a null data string is passed through unchanged.
                    webview.loadDataWithBaseURL(baseUrl, data.data, data.mimeType, data.encoding, baseUrl);
                }
            }
        }
        return Unit.INSTANCE;
    }
}
