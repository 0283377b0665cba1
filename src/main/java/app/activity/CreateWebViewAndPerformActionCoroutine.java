/*
 * Coroutine body that builds a fresh WebView on the given activity and passes it to an action,
 * such as pausing or resuming timers. create copies the captured action, owner and activity into a
 * new instance for each run, and invoke creates that instance and runs invokeSuspend at once.
 * WebViewPauseResumeInitCoroutine launches it on the main dispatcher, which is the thread WebView
 * work belongs on.
 */
package app.activity;

import android.app.Activity;
import android.webkit.WebView;

import app.webview.ActivityWebViewPauseResume;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(c = "welbemex.tordelor.activity.ActivityWebViewPauseResume$createWebViewAndPerformAction$1", f = "ActivityWebViewPauseResume.kt", l = {}, m = "invokeSuspend")
public final class CreateWebViewAndPerformActionCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    // The action applied to the new WebView; in this code it is either the pause-timers action or
    // the resume-timers action.
    public final Function1<WebView, Unit> $action;
    public final ActivityWebViewPauseResume this$0;
    public final Activity $activity;

    public CreateWebViewAndPerformActionCoroutine(Function1<? super WebView, Unit> action, ActivityWebViewPauseResume pauseResume, Activity activity, Continuation<? super CreateWebViewAndPerformActionCoroutine> continuation) {
        // Arity 2 covers the receiver scope and the continuation.
        super(2, (Continuation) continuation);
        this.$action = (Function1<WebView, Unit>) action;
        this.this$0 = pauseResume;
        this.$activity = activity;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        // The receiver value is ignored; only the captured fields carry over to the new instance.
        return (Continuation<Unit>) (Continuation) new CreateWebViewAndPerformActionCoroutine(this.$action, this.this$0, this.$activity, (Continuation) completion);
    }

    @Override
    public final Object invoke(Object receiver, Object completion) {
        return ((CreateWebViewAndPerformActionCoroutine) (Object) create((CoroutineScope) receiver, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows if the coroutine was resumed with a failure, before any WebView is created.
        ResultKt.throwOnFailure(result);
        // A new throwaway WebView is built on every run. This works because pauseTimers and
        // resumeTimers act on every WebView in the process, so any instance will do.
        WebView webView = new WebView(this.$activity);
        this.$action.invoke(webView);
        return Unit.INSTANCE;
    }
}
