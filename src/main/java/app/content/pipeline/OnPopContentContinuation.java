/*
 * Holds the suspended state of the onPopContent suspend function in ContentRequestPipelineCreator,
 * so that it can resume after its suspension point. The fields keep the intake, pop state, label
 * and latest result between calls. invokeSuspend re-enters onPopContent with only this object, so
 * the function must rebuild its progress from these fields.
 */
package app.content.pipeline;

import app.content.stack.PopState;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(
        c = "app.content.pipeline.ContentRequestPipelineCreator",
        f = "ContentRequestPipelineCreator.kt",
        l = {91},
        m = "onPopContent"
)
public final class OnPopContentContinuation extends ContinuationImpl {

    public ContentRequestIntake intake;
    public Object result;
    public int continuationLabel;
    public PopState popState;

    public final ContentRequestPipelineCreator pipeline;

    public OnPopContentContinuation(
            ContentRequestPipelineCreator pipeline,
            Continuation<? super OnPopContentContinuation> completion
    ) {
        super((Continuation) completion);
        this.pipeline = pipeline;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Setting the sign bit marks this call as a resumption rather than a fresh call, while the
        // lower bits keep the saved step.
        this.continuationLabel |= Integer.MIN_VALUE;
        // Other arguments are null because the saved intake and popState fields carry them on
        // resumption.
        return ContentRequestPipelineCreator.onPopContent(this.pipeline, null, null, null, this);
    }
}
