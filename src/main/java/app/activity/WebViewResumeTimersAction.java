package app.activity;

import android.webkit.WebView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Function that resumes the timers of the WebView it receives; the single shared instance d is
 * launched when the first activity enters the foreground.
 */
public final class WebViewResumeTimersAction extends Lambda implements Function1 {
    public static final WebViewResumeTimersAction d = new WebViewResumeTimersAction(1);

    public WebViewResumeTimersAction(int arity) {
        super(arity);
    }

    @Override
    public final Object invoke(Object receiver) {
        WebView view = (WebView) receiver;
        // Rejects a null WebView; resumeTimers then restarts timers for every WebView in the
        // process, not only this one.
        Intrinsics.checkNotNullParameter(view, "$this$createWebViewAndPerformAction");
        view.resumeTimers();
        return Unit.INSTANCE;
    }
}
