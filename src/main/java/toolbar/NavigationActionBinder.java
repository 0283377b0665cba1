/*
 * Coroutine step run once per item of the stream it is collected from, which in bind is the
 * NavigationClicks flow over the toolbar. It ignores the item, reads the mediator's current
 * resolved action and runs that action's callback.
 */
package toolbar;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

@DebugMetadata(c = "welbemex.tordelor.toolbar.ToolbarViewModelBinder$bind$8", f = "ToolbarViewModelBinder.kt", l = {}, m = "invokeSuspend")
public final class NavigationActionBinder extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ToolbarViewModel $viewModel;

    public NavigationActionBinder(ToolbarViewModel toolbarViewModel, Continuation<? super NavigationActionBinder> continuation) {
        super(2, (Continuation) continuation);
        $viewModel = toolbarViewModel;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new NavigationActionBinder($viewModel, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        // Each call builds a fresh instance bound to the caller's continuation and runs its body
        // at once; the body never suspends.
        return ((NavigationActionBinder) (Object) create(obj, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the value resumed with is a failure result.
        ResultKt.throwOnFailure(obj);
        NavigationAction value = $viewModel.navigationActionMediator.getValue();
        // No resolved action yet means the click does nothing; the none sentinel runs its empty
        // callback.
        if (value != null) {
            value.action.invoke();
        }
        return Unit.INSTANCE;
    }
}
