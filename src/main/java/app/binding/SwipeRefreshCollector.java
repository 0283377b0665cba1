/*
 * Coroutine step that mirrors each emitted Boolean onto the swipe-to-refresh indicator of the
 * bound web view layout, with true showing it and false hiding it. create unboxes the value into
 * Z$0 on a fresh copy, and invokeSuspend applies it without suspending.
 */
package app.binding;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import ui.binding.WebViewBinding;

@DebugMetadata(c = "welbemex.tordelor.content.viewmodel.WebViewViewModelBinder$bind$2", f = "WebViewViewModelBinder.kt", l = {}, m = "invokeSuspend")
public final class SwipeRefreshCollector extends SuspendLambda implements Function2<Object, Object, Object> {

    // Refresh state for this run, set by create.
    public boolean Z$0;

    public final WebViewBinding binding;

    public SwipeRefreshCollector(WebViewBinding webViewBinding, Continuation<? super SwipeRefreshCollector> continuation) {
        super(2, (Continuation) continuation);
        this.binding = webViewBinding;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        SwipeRefreshCollector swipeRefreshCollector = new SwipeRefreshCollector(this.binding, (Continuation) continuation);
        // Unboxing a null value throws NullPointerException before the copy is used.
        swipeRefreshCollector.Z$0 = (Boolean) obj;
        return (Continuation<Unit>) (Continuation) swipeRefreshCollector;
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        boolean z = (Boolean) obj;
        return ((SwipeRefreshCollector) (Object) create(z, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // SwipeRefreshLayout is a view, so the collecting context must run on the main thread.
        this.binding.swipeRefresh.setRefreshing(this.Z$0);
        return Unit.INSTANCE;
    }
}
