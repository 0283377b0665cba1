package app.content;

import aa.g_2;
import app.kotlin.ResultKt;
import app.kotlin.Unit;
import coroutine.context.Continuation;
import k9.CoroutineSingletons;
import l9.DebugMetadata;
import l9.SuspendLambda;
import functions.Function2;
import r9.Intrinsics;

/**
 * Handles a click on the offline banner by starting a connectivity refresh.
 */
@DebugMetadata(c = "welbemex.tordelor.content.ConnectivityMessageViewModelBinder$bind$2", f = "ConnectivityMessageViewModelBinder.kt", l = {}, m = "invokeSuspend")
public final class ConnectivityMessageBindJob extends SuspendLambda implements Function2<Unit, Continuation<? super Unit>, Object> {
    public final ConnectivityMessageViewModel viewModel;

    public ConnectivityMessageBindJob(ConnectivityMessageViewModel connectivityMessageViewModel, Continuation<? super ConnectivityMessageBindJob> continuation) {
        super(2, (Continuation) continuation);
        this.viewModel = connectivityMessageViewModel;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new ConnectivityMessageBindJob(this.viewModel, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Unit unit, Continuation<? super Unit> continuation) {
        return ((ConnectivityMessageBindJob) (Object) create(unit, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        ConnectivityMessageViewModel viewModel2 = this.viewModel;
        // Only retry while the offline message is showing.
        if (Intrinsics.areEqual(viewModel2.offlineFlow.d(), Boolean.TRUE)) {
            // The refresh runs in the view model's scope, not the click collector's. Rapid clicks
            // while offline can each start one.
            RefreshConnectivityJob refreshConnectivityJob = new RefreshConnectivityJob(viewModel2, null);
            g_2.h(viewModel2.scope, null, null, refreshConnectivityJob, 3);
        }
        return Unit.INSTANCE;
    }
}
