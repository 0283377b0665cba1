/*
 * Coroutine body that writes one captured pipeline index into the initializer's active tab index
 * state and finishes without suspending. ActivePipelineInitializer launches it on the main
 * dispatcher for each pipeline state it handles, so the state write happens on the main thread.
 */
package app.content;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(c = "welbemex.tordelor.content.Modo4ContentInitializer$initialize$7$1", f = "Modo4ContentInitializer.kt", l = {}, m = "invokeSuspend")
public final class ActivePipelineIndexUpdater extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ContentInitializer initializer;
    public final int index;

    // Arity 2 matches the scope and continuation pair that invoke receives. The index is fixed
    // here and carried into every copy that create makes.
    public ActivePipelineIndexUpdater(ContentInitializer contentInitializer, int i, Continuation<? super ActivePipelineIndexUpdater> continuation) {
        super(2, (Continuation) continuation);
        this.initializer = contentInitializer;
        this.index = i;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new ActivePipelineIndexUpdater(this.initializer, this.index, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ActivePipelineIndexUpdater) (Object) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // The index is boxed as a new Integer before it goes into the state. throwOnFailure above
        // rethrows a failed result, so this write is reached only on a normal resume.
        this.initializer.activeTabIndex.state.setValue(new Integer(this.index));
        return Unit.INSTANCE;
    }
}
