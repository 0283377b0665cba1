package app.activity;

import aa.k1_2;

import android.app.Activity;

import app.webview.ActivityWebViewPauseResume;

/**
 * Turns app foreground and background transitions into WebView timer resume and pause.
 */
@l9.e_2(c = "welbemex.tordelor.activity.ActivityWebViewPauseResume$init$1", f = "ActivityWebViewPauseResume.kt", l = {}, m = "invokeSuspend")
public final class WebViewPauseResumeInitCoroutine extends l9.h_2 implements q9.p_2 {
    public Object L$0;
    public final ActivityWebViewPauseResume this$0;

    public WebViewPauseResumeInitCoroutine(ActivityWebViewPauseResume pauseResume, j9.d_2<? super WebViewPauseResumeInitCoroutine> continuation) {
        super(2, (j9.d_2) continuation);
        this.this$0 = pauseResume;
    }

    @Override
    public final j9.d_2<g9.l_2> create(Object value, j9.d_2<?> completion) {
        WebViewPauseResumeInitCoroutine coroutine = new WebViewPauseResumeInitCoroutine(this.this$0, (j9.d_2) completion);
        // The foreground event arrives as the value and is read back in invokeSuspend.
        coroutine.L$0 = value;
        return (j9.d_2<g9.l_2>) (j9.d_2) coroutine;
    }

    @Override
    public final Object h(Object receiver, Object completion) {
        return ((WebViewPauseResumeInitCoroutine) (Object) create((AppForegroundTracker.ForegroundEvent) receiver, (j9.d_2) completion)).invokeSuspend(g9.l_2.a);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        g9.h_2.b(result);
        AppForegroundTracker.ForegroundEvent event = (AppForegroundTracker.ForegroundEvent) this.L$0;
        ActivityWebViewPauseResume pauseResume = this.this$0;
        // Resume WebView timers when the app comes to the foreground, pause them when it goes to the background.
        if (event instanceof AppForegroundTracker.ForegroundEvent.FirstEnteringForeground) {
            Activity activity = event.getActivity();
            aa.g_2.h(k1_2.d, fa.s_2.a, null, new CreateWebViewAndPerformActionCoroutine(WebViewResumeTimersAction.d, pauseResume, activity, null), 2);
        } else if (event instanceof AppForegroundTracker.ForegroundEvent.LastEnteringBackground) {
            Activity activity = event.getActivity();
            aa.g_2.h(k1_2.d, fa.s_2.a, null, new CreateWebViewAndPerformActionCoroutine(WebViewPauseTimersAction.d, pauseResume, activity, null), 2);
        }
        return g9.l_2.a;
    }
}
