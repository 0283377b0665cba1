/*
 * Suspend lambda run for each non-null login API response emitted to
 * ExternalLoginContentPresenter. It clears the presenter's loginInProgress flag so that a new
 * external login may begin. The LoginState value only drives the reset and is not otherwise read.
 */
package tordelor.login;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import app.api.LoginState;

@DebugMetadata(c = "welbemex.tordelor.content.requesthandler.kgourl.login.ExternalLoginContentPresenter$1", f = "ExternalLoginContentPresenter.kt", l = {}, m = "invokeSuspend")
public final class ExternalLoginResetCollector extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ExternalLoginContentPresenter presenter;

    public ExternalLoginResetCollector(ExternalLoginContentPresenter externalLoginContentPresenter, Continuation<? super ExternalLoginResetCollector> continuation) {
        super(2, (Continuation) continuation);
        this.presenter = externalLoginContentPresenter;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        // A new instance is made per emission, bound to the same presenter.
        return (Continuation<Unit>) (Continuation) new ExternalLoginResetCollector(this.presenter, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object loginState, Object continuation) {
        // Elements are cast to LoginState here, so any other type throws ClassCastException before
        // the reset.
        return ((ExternalLoginResetCollector) (Object) create((LoginState) loginState, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Propagates a failure passed into this step instead of resetting.
        ResultKt.throwOnFailure(obj);
        // Synchronizes on the presenter to match the lock held by the request handler's
        // check-and-set on loginInProgress.
        synchronized (this.presenter) {
            this.presenter.loginInProgress = false;
        }
        return Unit.INSTANCE;
    }
}
