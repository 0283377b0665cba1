/*
 * A suspending action, run for each click collected from a section link's container by
 * UserMenuSectionLinkViewModelBinder, that calls the link view model's onClick. create builds a
 * fresh instance with the same view model, and invoke runs it at once with Unit.
 */
package app.usermenu;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class UserMenuSectionLinkBindJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public final UserMenuSectionLinkViewModel viewModel;

    public UserMenuSectionLinkBindJob(UserMenuSectionLinkViewModel viewModel,
            Continuation<? super UserMenuSectionLinkBindJob> continuation) {
        super(2, (Continuation) continuation);
        this.viewModel = viewModel;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new UserMenuSectionLinkBindJob(viewModel, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object value, Object continuation) {
        return ((UserMenuSectionLinkBindJob) (Object) create((Unit) value, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // throwOnFailure rethrows a failed resume before onClick, so the callback runs only on
        // success.
        ResultKt.throwOnFailure(result);
        viewModel.onClick.invoke();
        return Unit.INSTANCE;
    }
}
