package app.activity;

import aa.i0_2;

import android.app.Activity;
import android.webkit.WebView;

import app.webview.ActivityWebViewPauseResume;

/**
 * Builds a throwaway WebView only to run one action on it.
 */
@l9.e_2(c = "welbemex.tordelor.activity.ActivityWebViewPauseResume$createWebViewAndPerformAction$1", f = "ActivityWebViewPauseResume.kt", l = {}, m = "invokeSuspend")
public final class CreateWebViewAndPerformActionCoroutine extends l9.h_2 implements q9.p_2 {
    public final q9.l_2<WebView, g9.l_2> $action;
    public final ActivityWebViewPauseResume this$0;
    public final Activity $activity;

    public CreateWebViewAndPerformActionCoroutine(q9.l_2<? super WebView, g9.l_2> action, ActivityWebViewPauseResume pauseResume, Activity activity, j9.d_2<? super CreateWebViewAndPerformActionCoroutine> continuation) {
        super(2, (j9.d_2) continuation);
        this.$action = (q9.l_2<WebView, g9.l_2>) action;
        this.this$0 = pauseResume;
        this.$activity = activity;
    }

    @Override
    public final j9.d_2<g9.l_2> create(Object value, j9.d_2<?> completion) {
        // Each start needs a fresh instance, because a coroutine object keeps its own state; the
        // value argument is not used.
        return (j9.d_2<g9.l_2>) (j9.d_2) new CreateWebViewAndPerformActionCoroutine(this.$action, this.this$0, this.$activity, (j9.d_2) completion);
    }

    @Override
    public final Object h(Object receiver, Object completion) {
        return ((CreateWebViewAndPerformActionCoroutine) (Object) create((i0_2) receiver, (j9.d_2) completion)).invokeSuspend(g9.l_2.a);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        g9.h_2.b(result);
        // pauseTimers and resumeTimers act on every WebView in the process, so a new instance is
        // enough. Constructing a WebView must happen on a thread with a Looper, normally the main
        // thread.
        WebView webView = new WebView(this.$activity);
        this.$action.invoke(webView);
        return g9.l_2.a;
    }
}
