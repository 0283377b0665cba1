/*
 * Handles clicks on the connectivity message. The binder collects click events from the message
 * container into this job, and each event runs invokeSuspend on a fresh instance. When the view
 * model reports a connection, the job starts a RefreshConnectivityJob in the view model's own
 * scope and returns without waiting for it.
 */
package app.content;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

@DebugMetadata(c = "welbemex.tordelor.content.ConnectivityMessageViewModelBinder$bind$2", f = "ConnectivityMessageViewModelBinder.kt", l = {}, m = "invokeSuspend")
public final class ConnectivityMessageBindJob extends SuspendLambda implements Function2<Object, Continuation<? super Unit>, Object> {
    public final ConnectivityMessageViewModel viewModel;

    public ConnectivityMessageBindJob(ConnectivityMessageViewModel connectivityMessageViewModel, Continuation<? super ConnectivityMessageBindJob> continuation) {
        super(2, (Continuation) continuation);
        this.viewModel = connectivityMessageViewModel;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        // The click value is dropped, because the job needs only the view model.
        return (Continuation<Unit>) (Continuation) new ConnectivityMessageBindJob(this.viewModel, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object unit, Continuation<? super Unit> continuation) {
        return ((ConnectivityMessageBindJob) (Object) create(unit, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // areEqual is null-safe, so a connection LiveData that has no value yet counts as not
        // connected and the click does nothing.
        ConnectivityMessageViewModel viewModel2 = this.viewModel;
        // Only retry once the device is connected again, while the offline message shows.
        if (Intrinsics.areEqual(viewModel2.connectedFlow.getValue(), Boolean.TRUE)) {
            RefreshConnectivityJob refreshConnectivityJob = new RefreshConnectivityJob(viewModel2, null);
            // Launching in the view model's scope makes the refresh a child of that scope rather
            // than of the click collector. Each qualifying click starts another refresh.
            BuildersKt.launch(viewModel2.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, refreshConnectivityJob);
        }
        return Unit.INSTANCE;
    }
}
