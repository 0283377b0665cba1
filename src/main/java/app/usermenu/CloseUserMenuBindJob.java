/*
 * A suspending action, run for each click collected from the close-menu label by
 * CloseUserMenuViewModelBinder, that calls the view model's onClick. create builds a fresh
 * instance holding the same view model. invoke then runs that instance's body at once with Unit as
 * its result.
 */
package app.usermenu;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class CloseUserMenuBindJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public final CloseUserMenuViewModel viewModel;

    public CloseUserMenuBindJob(CloseUserMenuViewModel viewModel, Continuation<? super CloseUserMenuBindJob> continuation) {
        super(2, (Continuation) continuation);
        this.viewModel = viewModel;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new CloseUserMenuBindJob(viewModel, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object value, Object continuation) {
        return ((CloseUserMenuBindJob) (Object) create((Unit) value, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        // The clicked value itself is unused; only the callback runs.
        viewModel.onClick.invoke();
        return Unit.INSTANCE;
    }
}
