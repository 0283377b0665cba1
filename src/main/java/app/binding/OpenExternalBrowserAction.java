/*
 * Turns each click on the open-external control into an OPEN_IN_EXTERNAL_BROWSER request set on
 * the controller's actions holder. The click carries only Unit, so create keeps just the
 * controller. invoke runs invokeSuspend to completion without suspending.
 */
package app.binding;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

@DebugMetadata(c = "welbemex.tordelor.content.viewmodel.InternalBrowserControlViewModelBinder$bind$4", f = "InternalBrowserControlViewModelBinder.kt", l = {}, m = "invokeSuspend")
public final class OpenExternalBrowserAction extends SuspendLambda implements Function2<Object, Object, Object> {
    public final InternalBrowserController viewModel;

    public OpenExternalBrowserAction(InternalBrowserController internalBrowserController, Continuation<? super OpenExternalBrowserAction> continuation) {
        super(2, (Continuation) continuation);
        this.viewModel = internalBrowserController;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        // The emitted value is not stored, because nothing in the action reads it.
        return (Continuation) new OpenExternalBrowserAction(this.viewModel, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object value, Object continuation) {
        return ((OpenExternalBrowserAction) (Object) create((Unit) value, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed resume result is rethrown before any action is set.
        ResultKt.throwOnFailure(result);
        viewModel.actions.setValue(InternalBrowserController.ControlAction.OPEN_IN_EXTERNAL_BROWSER);
        return Unit.INSTANCE;
    }
}
