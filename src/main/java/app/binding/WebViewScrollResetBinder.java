/*
 * Scrolls the web view back to the top whenever a PageResult arrives that carries a value. create
 * stores the event in scrollEvent on a fresh copy for the same binding. invoke runs that copy's
 * invokeSuspend at once, and the body never suspends.
 */
package app.binding;

import android.view.View;

import app.event.PageResult;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import ui.binding.WebViewBinding;

@DebugMetadata(c = "welbemex.tordelor.content.viewmodel.WebViewViewModelBinder$bind$9", f = "WebViewViewModelBinder.kt", l = {}, m = "invokeSuspend")
public final class WebViewScrollResetBinder extends SuspendLambda implements Function2<Object, Object, Object> {
    // Event for this run; may be null, in which case nothing happens.
    public Object scrollEvent;
    public final WebViewBinding $binding;

    public WebViewScrollResetBinder(WebViewBinding binding, Continuation<? super WebViewScrollResetBinder> continuation) {
        super(2, (Continuation) continuation);
        this.$binding = binding;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        WebViewScrollResetBinder webViewScrollResetBinderObj = new WebViewScrollResetBinder(this.$binding, (Continuation) continuation);
        webViewScrollResetBinderObj.scrollEvent = value;
        return (Continuation<Unit>) (Continuation) webViewScrollResetBinderObj;
    }

    @Override
    public final Object invoke(Object value, Object continuation) {
        return ((WebViewScrollResetBinder) (Object) create((PageResult) value, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        PageResult pg = (PageResult) this.scrollEvent;
        View webview = this.$binding.webView;
        // The payload is cast to Unit, so it acts only as a signal: any non-null payload resets
        // the scroll, a null payload or a null event leaves it, and a payload of another type
        // throws ClassCastException.
        if (pg != null && ((Unit) pg.getValue()) != null) {
            webview.setScrollY(0);
        }
        return Unit.INSTANCE;
    }
}
