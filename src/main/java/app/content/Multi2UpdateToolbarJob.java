package app.content;

import aa.CoroutineScope;
import androidx.lifecycle.t0_2;
import app.kotlin.ResultKt;
import app.kotlin.Unit;
import coroutine.context.Continuation;
import k9.CoroutineSingletons;
import l9.DebugMetadata;
import l9.SuspendLambda;
import functions.Function2;
import app.content.stack.ContentStack;
import toolbar.DrawerNavigationAction;
import toolbar.NoNavigationAction;
import toolbar.ToolbarViewModel;

/**
 * Updates the toolbar's navigation action and loaded flag from the content stack size.
 */
@DebugMetadata(c = "welbemex.tordelor.content.Multi2$updateToolbar$2", f = "Multi2.kt", l = {}, m = "invokeSuspend")
public final class Multi2UpdateToolbarJob extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final ToolbarViewModel toolbar;
    public final ContentStack config;

    public Multi2UpdateToolbarJob(ToolbarViewModel toolbarViewModel, ContentStack contentStack, Continuation<? super Multi2UpdateToolbarJob> continuation) {
        super(2, (Continuation) continuation);
        this.toolbar = toolbarViewModel;
        this.config = contentStack;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new Multi2UpdateToolbarJob(this.toolbar, this.config, (Continuation) continuation);
    }

    @Override
    public final Object invoke(CoroutineScope coroutineScope, Continuation<? super Unit> continuation) {
        return ((Multi2UpdateToolbarJob) (Object) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        ToolbarViewModel toolbarViewModel = this.toolbar;
        t0_2 currentNavigationAction = toolbarViewModel.currentNavigationAction;
        ContentStack contentStack = this.config;
        // A back action is offered only while more than one page is stacked.
        currentNavigationAction.k(((Number) contentStack.sizeFlow.e.getValue()).intValue() > 1 ? new DrawerNavigationAction(new Multi2DismissAction(contentStack)) : NoNavigationAction.none);
        // Loaded is true only at exactly one page. Size 0 gives no action and not loaded, size 1
        // gives no action and loaded, and size 2 gives a back action and not loaded.
        toolbarViewModel.loaded.k(((Number) contentStack.sizeFlow.e.getValue()).intValue() == 1);
        return Unit.INSTANCE;
    }
}
