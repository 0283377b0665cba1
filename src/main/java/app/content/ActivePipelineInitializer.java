/*
 * Suspend block run for each pipeline state the initializer observes. It reads the active pipeline
 * index from that state and hands it to a new ActivePipelineIndexUpdater, launched on the main
 * dispatcher in the initializer's scope. The block never suspends and returns as soon as the
 * launch is queued, so the state update happens later, on the main thread.
 */
package app.content;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

@DebugMetadata(c = "welbemex.tordelor.content.Modo4ContentInitializer$initialize$7", f = "Modo4ContentInitializer.kt", l = {}, m = "invokeSuspend")
public final class ActivePipelineInitializer extends SuspendLambda implements Function2<Object, Object, Object> {
    // Holds the PipelineState argument. create stores it here because invokeSuspend receives only
    // the resume result.
    public Object pipelineState;
    public final ContentInitializer initializer;

    public ActivePipelineInitializer(ContentInitializer contentInitializer, Continuation<? super ActivePipelineInitializer> continuation) {
        super(2, (Continuation) continuation);
        this.initializer = contentInitializer;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        ActivePipelineInitializer activePipelineInitializer = new ActivePipelineInitializer(this.initializer, (Continuation) continuation);
        activePipelineInitializer.pipelineState = obj;
        return (Continuation<Unit>) (Continuation) activePipelineInitializer;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ActivePipelineInitializer) (Object) create((PipelineState) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        int index = ((PipelineState) this.pipelineState).activePipelineIndex;
        ContentInitializer contentInitializer = this.initializer;
        CoroutineScope scope = contentInitializer.configureBottomNavigation;
        // The scope comes from the initializer's field named configureBottomNavigation. With
        // CoroutineStart.DEFAULT the child is scheduled at once and runs apart from this block.
        BuildersKt.launch(scope, Dispatchers.getMain(), CoroutineStart.DEFAULT, new ActivePipelineIndexUpdater(contentInitializer, index, null));
        return Unit.INSTANCE;
    }
}
