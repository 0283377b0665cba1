/*
 * Suspend lambda run for each activity result that reaches the presenter's filtered
 * activity-result flow. It clears the presenter's loginInProgress flag so that another external
 * login can start. The result value itself is not inspected.
 */
package tordelor.login;

import app.activity.ActivityResult;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

@DebugMetadata(c = "welbemex.tordelor.content.requesthandler.kgourl.login.ExternalLoginContentPresenter$3", f = "ExternalLoginContentPresenter.kt", l = {}, m = "invokeSuspend")
public final class ExternalLoginActivityResultCollector extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ExternalLoginContentPresenter presenter;

    public ExternalLoginActivityResultCollector(ExternalLoginContentPresenter externalLoginContentPresenter, Continuation<? super ExternalLoginActivityResultCollector> continuation) {
        super(2, (Continuation) continuation);
        this.presenter = externalLoginContentPresenter;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        // A fresh instance per emission, sharing the same presenter, as onEach requires for each
        // element.
        return (Continuation<Unit>) (Continuation) new ExternalLoginActivityResultCollector(this.presenter, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object activityResult, Object continuation) {
        // The element is cast to ActivityResult here, so any other type throws. The body then runs
        // at once without suspending.
        return ((ExternalLoginActivityResultCollector) (Object) create((ActivityResult) activityResult, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if this step was resumed with a failure result.
        ResultKt.throwOnFailure(obj);
        // Locks the presenter, the same monitor ExternalLoginKgoUrlContentRequestHandler holds for
        // its check-and-set. A reset therefore cannot land between that check and the set.
        synchronized (this.presenter) {
            this.presenter.loginInProgress = false;
        }
        return Unit.INSTANCE;
    }
}
