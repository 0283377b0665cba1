package app.binding;

import app.javascript.JavaScriptCallbackPayload;

public final class JavaScriptCallbackHandler extends r9.m_2 implements q9.l_2 {
    public final WebViewViewModel viewModel;

    public JavaScriptCallbackHandler(WebViewViewModel webViewViewModel) {
        super(1);
        this.viewModel = webViewViewModel;
    }

    @Override
    public final Object invoke(Object o) {
        JavaScriptCallbackPayload javaScriptCallbackPayload = (JavaScriptCallbackPayload) o;
        r9.l_2.e(javaScriptCallbackPayload, "javaScriptCallbackPayload");
        this.viewModel.javaScriptCallbacks.post(javaScriptCallbackPayload);
        return g9.l_2.a;
    }
}
