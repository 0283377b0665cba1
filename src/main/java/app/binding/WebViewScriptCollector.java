package app.binding;

import android.webkit.WebView;

import app.event.PageResult;
import ui.binding.WebViewBinding;

@l9.e_2(c = "welbemex.tordelor.content.viewmodel.WebViewViewModelBinder$bind$11", f = "WebViewViewModelBinder.kt", l = {}, m = "invokeSuspend")
public final class WebViewScriptCollector extends l9.h_2 implements q9.p_2 {
    public Object value;
    public final WebViewBinding binding;

    public WebViewScriptCollector(WebViewBinding webViewBinding, j9.d_2<? super WebViewScriptCollector> continuation) {
        super(2, (j9.d_2) continuation);
        this.binding = webViewBinding;
    }

    @Override
    public final Object h(Object o, Object o1) {
        return ((WebViewScriptCollector) (Object) create((PageResult) o, (j9.d_2) o1)).invokeSuspend(g9.l_2.a);
    }

    @Override
    public final j9.d_2<g9.l_2> create(Object obj, j9.d_2<?> continuation) {
        WebViewScriptCollector webViewScriptCollector = new WebViewScriptCollector(this.binding, (j9.d_2) continuation);
        webViewScriptCollector.value = obj;
        return (j9.d_2<g9.l_2>) (j9.d_2) webViewScriptCollector;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        k9.a_2 coroutineSingletons = k9.a_2.COROUTINE_SUSPENDED;
        g9.h_2.b(result);
        PageResult pageResult = (PageResult) this.value;
        WebView webView = this.binding.webView;
        r9.l_2.d(webView, "webView");
        // Nothing runs when the result is null or its content comes back null.
        if (pageResult != null) {
            String str = (String) pageResult.getContentIfNotHandled();
            if (str != null) {
                // The result callback is null, so the script's return value is discarded.
                webView.evaluateJavascript(str, null);
            }
        }
        return g9.l_2.a;
    }
}
