/*
 * Turns each forward-button click into a GO_FORWARD request set on the controller's actions
 * holder. The click value is Unit and carries no data, so create builds the new instance without
 * storing it. invoke then runs invokeSuspend straight through.
 */
package app.binding;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/* compiled from: InternalBrowserControlViewModelBinder.kt */
@DebugMetadata(c = "welbemex.tordelor.content.viewmodel.InternalBrowserControlViewModelBinder$bind$3$2", f = "InternalBrowserControlViewModelBinder.kt", l = {}, m = "invokeSuspend")
public final class ForwardNavigationAction extends SuspendLambda implements Function2<Object, Object, Object> {
    public final InternalBrowserController viewModel;

    public ForwardNavigationAction(InternalBrowserController internalBrowserController, Continuation<? super ForwardNavigationAction> continuation) {
        super(2, (Continuation) continuation);
        this.viewModel = internalBrowserController;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        // Only the controller is carried over; the emitted value is dropped because nothing in the
        // action reads it.
        return (Continuation) new ForwardNavigationAction(this.viewModel, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object value, Object continuation) {
        return ((ForwardNavigationAction) (Object) create((Unit) value, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows a failed resume result before the request is set.
        ResultKt.throwOnFailure(result);
        viewModel.actions.setValue(InternalBrowserController.ControlAction.GO_FORWARD);
        return Unit.INSTANCE;
    }
}
