/*
 * Coroutine body that reacts to one activity lifecycle event by resuming or pausing WebView timers
 * as the app enters or leaves the foreground. create stores the event, and invokeSuspend checks
 * whether the first activity is entering the foreground or the last is entering the background. It
 * then launches CreateWebViewAndPerformActionCoroutine on the main dispatcher with the resume or
 * pause action, and does nothing for any other event.
 */
package app.activity;

import android.app.Activity;

import app.webview.ActivityWebViewPauseResume;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;

@DebugMetadata(c = "welbemex.tordelor.activity.ActivityWebViewPauseResume$init$1", f = "ActivityWebViewPauseResume.kt", l = {}, m = "invokeSuspend")
public final class WebViewPauseResumeInitCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    // The event stored by create and read once in invokeSuspend.
    public Object L$0;
    public final ActivityWebViewPauseResume this$0;

    public WebViewPauseResumeInitCoroutine(ActivityWebViewPauseResume pauseResume, Continuation<? super WebViewPauseResumeInitCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.this$0 = pauseResume;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        WebViewPauseResumeInitCoroutine coroutine = new WebViewPauseResumeInitCoroutine(this.this$0, (Continuation) completion);
        coroutine.L$0 = value;
        return (Continuation<Unit>) (Continuation) coroutine;
    }

    @Override
    public final Object invoke(Object receiver, Object completion) {
        // The receiver must be an ActivityEvent, or the cast throws.
        return ((WebViewPauseResumeInitCoroutine) (Object) create((ActivityLifecycleMonitor.ActivityEvent) receiver, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        ActivityLifecycleMonitor.ActivityEvent event = (ActivityLifecycleMonitor.ActivityEvent) this.L$0;
        ActivityWebViewPauseResume pauseResume = this.this$0;
        // Resume WebView timers when the app comes to the foreground, pause them when it goes to the background.
        if (event instanceof ActivityLifecycleMonitor.ActivityEvent.FirstEnteringForeground) {
            // The event's activity supplies the context for the throwaway WebView.
            Activity activity = event.getActivity();
            // GlobalScope keeps the job independent of any activity's lifetime, and the main
            // dispatcher keeps WebView creation on the UI thread.
            BuildersKt.launch(GlobalScope.INSTANCE, Dispatchers.getMain(), CoroutineStart.DEFAULT, new CreateWebViewAndPerformActionCoroutine(WebViewResumeTimersAction.d, pauseResume, activity, null));
        } else if (event instanceof ActivityLifecycleMonitor.ActivityEvent.LastEnteringBackground) {
            // The pause uses the activity that is leaving, since no other activity is in the
            // foreground at this point.
            Activity activity = event.getActivity();
            BuildersKt.launch(GlobalScope.INSTANCE, Dispatchers.getMain(), CoroutineStart.DEFAULT, new CreateWebViewAndPerformActionCoroutine(WebViewPauseTimersAction.d, pauseResume, activity, null));
        }
        return Unit.INSTANCE;
    }
}
