/*
 * A coroutine body that rebuilds every tab except the active one. It reads the controller's
 * pipelines and calls refreshPipeline with skipStateTest true for each index that differs from the
 * active one.
 */
package app.content;

import app.content.pipeline.WebViewPipeline;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(c = "welbemex.tordelor.content.Multi$refreshAllButActiveTab$1", f = "Multi.kt", l = {}, m = "invokeSuspend")
public final class RefreshAllButActiveTabContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MultiContentController controller;

    public RefreshAllButActiveTabContinuation(MultiContentController controller, Continuation<? super RefreshAllButActiveTabContinuation> continuation) {
        super(2, (Continuation) continuation);
        this.controller = controller;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        // Each run gets a fresh instance bound to the same controller.
        return (Continuation<Unit>) (Continuation) new RefreshAllButActiveTabContinuation(this.controller, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {

        // The scope argument only passes through create, which ignores it.
        return ((RefreshAllButActiveTabContinuation) (Object) create((CoroutineScope) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        MultiContentController controller = this.controller;
        int i = 0;
        // The list is read once when the loop starts; the active index is reread on each step
        // below.
        for (Object obj2 : ((PipelineState) controller.state.getValue()).pipelines) {
            int i2 = i + 1;
            // The index only turns negative after an int overflow, which throwIndexOverflow
            // reports by throwing.
            if (i < 0) {
                CollectionsKt.throwIndexOverflow();
                throw null;
            }
            WebViewPipeline pipeline = (WebViewPipeline) obj2;
            // Example: with three tabs and tab 1 active, tabs 0 and 2 are rebuilt. With index -1,
            // every tab is rebuilt.
            if (i != ((PipelineState) controller.state.getValue()).activePipelineIndex) {
                // true rebuilds each tab whatever its stack size.
                MultiContentController.refreshPipeline(pipeline, true);
            }
            i = i2;
        }
        return Unit.INSTANCE;
    }
}
