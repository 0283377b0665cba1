package app.activity;

import android.webkit.WebView;

/**
 * Shared stateless action that resumes WebView timers process-wide.
 */
public final class WebViewResumeTimersAction extends r9.m_2 implements q9.l_2 {
    public static final WebViewResumeTimersAction d = new WebViewResumeTimersAction(1);

    public WebViewResumeTimersAction(int arity) {
        super(arity);
    }

    @Override
    public final Object invoke(Object receiver) {
        WebView view = (WebView) receiver;
        r9.l_2.e(view, "$this$createWebViewAndPerformAction");
        view.resumeTimers();
        return g9.l_2.a;
    }
}
