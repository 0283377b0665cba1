package app.activity;

import android.webkit.WebView;

/**
 * Shared stateless action that pauses WebView timers process-wide.
 */
public final class WebViewPauseTimersAction extends r9.m_2 implements q9.l_2 {
    public static final WebViewPauseTimersAction d = new WebViewPauseTimersAction(1);

    public WebViewPauseTimersAction(int arity) {
        super(arity);
    }

    @Override
    public final Object invoke(Object receiver) {
        WebView view = (WebView) receiver;
        r9.l_2.e(view, "$this$createWebViewAndPerformAction");
        view.pauseTimers();
        return g9.l_2.a;
    }
}
