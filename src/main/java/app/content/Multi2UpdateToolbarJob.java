/*
 * Brings the toolbar in line with the depth of the content stack. It sets the navigation action
 * from the stack size and marks the toolbar loaded when exactly one page is stacked. It runs once
 * per launch without suspending, and because it uses LiveData.setValue it must run on the main
 * thread.
 */
package app.content;

import kotlinx.coroutines.CoroutineScope;
import androidx.lifecycle.MutableLiveData;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import app.content.stack.ContentStack;
import toolbar.DrawerNavigationAction;
import toolbar.NoNavigationAction;
import toolbar.ToolbarViewModel;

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
        // The scope argument is unused, so only the toolbar and the stack are carried over.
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
        MutableLiveData currentNavigationAction = toolbarViewModel.currentNavigationAction;
        ContentStack contentStack = this.config;
        // A back action is offered only while more than one page is stacked.
        currentNavigationAction.setValue(((Number) contentStack.getSizeFlow().getValue()).intValue() > 1 ? new DrawerNavigationAction(new Multi2DismissAction(contentStack)) : NoNavigationAction.none);
        // A size of 3 gives a back action and loaded false. A size of 1 gives no action and loaded
        // true, and a size of 0 gives no action and loaded false. The size is read again here
        // rather than reused from the line above.
        toolbarViewModel.loaded.setValue(((Number) contentStack.getSizeFlow().getValue()).intValue() == 1);
        return Unit.INSTANCE;
    }
}
