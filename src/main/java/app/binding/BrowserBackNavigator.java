/*
 * Coroutine body that, each time it runs, posts a GO_BACK action to the browser controller's
 * actions holder. create makes a fresh copy bound to the same controller, and invoke builds that
 * copy and runs its invokeSuspend at once, which never suspends and returns Unit.
 */
package app.binding;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

@DebugMetadata(c = "welbemex.tordelor.content.viewmodel.InternalBrowserControlViewModelBinder$bind$2$2", f = "InternalBrowserControlViewModelBinder.kt", l = {}, m = "invokeSuspend")
public final class BrowserBackNavigator extends SuspendLambda implements Function2<Object, Object, Object> {
    // Controller whose actions value receives GO_BACK; every copy made by create shares it.
    public final InternalBrowserController $viewModel;

    public BrowserBackNavigator(InternalBrowserController controlViewModel, Continuation<? super BrowserBackNavigator> continuation) {
        super(2, (Continuation) continuation);
        this.$viewModel = controlViewModel;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new BrowserBackNavigator(this.$viewModel, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object value, Object continuation) {
        // The incoming value is cast to Unit and then dropped; only the stored controller matters
        // to the body.
        return ((BrowserBackNavigator) (Object) create((Unit) value, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the coroutine was resumed with a failure, before any action is posted.
        ResultKt.throwOnFailure(result);
        this.$viewModel.actions.setValue(InternalBrowserController.ControlAction.GO_BACK);
        return Unit.INSTANCE;
    }
}
