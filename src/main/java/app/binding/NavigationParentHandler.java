/*
 * Takes a new navigation parent string and launches an UpdateNavigationParentAction on the content
 * stack's scope, returning Unit at once without waiting for the update.
 */
package app.binding;

import app.content.pipeline.BasePipeline;
import app.content.stack.ContentStack;
import app.content.stack.UpdateNavigationParentAction;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class NavigationParentHandler extends Lambda implements Function1 {

    public final BasePipeline pipeline;

    public NavigationParentHandler(BasePipeline pipeline) {
        super(1);
        this.pipeline = pipeline;
    }

    @Override
    public final Object invoke(Object parent) {
        String newNavigationParent = (String) parent;
        Intrinsics.checkNotNullParameter(newNavigationParent, "newNavigationParent");
        ContentStack pipelineContext = this.pipeline.pipelineContext;
        // Null check only on the stack.
        pipelineContext.getClass();
        UpdateNavigationParentAction action = new UpdateNavigationParentAction(pipelineContext, newNavigationParent, null);
        // Launched on the stack's own scope, so the update's lifetime follows that scope rather
        // than whoever invoked this function.
        BuildersKt.launch(pipelineContext.getScope(), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, action);
        return Unit.INSTANCE;
    }
}
