/*
 * Function that pauses the timers of the WebView it receives; the single shared instance d is
 * launched when the last activity enters the background.
 */
package app.activity;

import android.webkit.WebView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class WebViewPauseTimersAction extends Lambda implements Function1 {
    public static final WebViewPauseTimersAction d = new WebViewPauseTimersAction(1);

    public WebViewPauseTimersAction(int arity) {
        super(arity);
    }

    @Override
    public final Object invoke(Object receiver) {
        WebView view = (WebView) receiver;
        // Rejects a null WebView; pauseTimers then stops timers for every WebView in the process,
        // not only this one.
        Intrinsics.checkNotNullParameter(view, "$this$createWebViewAndPerformAction");
        view.pauseTimers();
        return Unit.INSTANCE;
    }
}
