/*
 * Continuation state for ContentPipelineController.handleContentRequest. It holds values across
 * that function's suspension points. When resumed, it stores the result and calls the function
 * again, passing itself as the continuation.
 */
package app.content;

import app.binding.ContentScreenViewModel;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "welbemex.tordelor.content.Multi2", f = "Multi2.kt", l = {202, 206}, m = "handleContentRequest")
public final class HandleContentRequestContinuation extends ContinuationImpl {
    public final ContentPipelineController outer;
    // Resume position within handleContentRequest. invokeSuspend also sets the top bit of this
    // field as the resume marker.
    public int label;
    public ContentPipelineController owner;
    // Slots for values kept across suspension. result receives the resume value in invokeSuspend.
    public Object pipeline;
    public ContentPipelineController.PipelineViewModel request;
    public Object result;
    public ContentScreenViewModel tabbedViewModel;

    public HandleContentRequestContinuation(ContentPipelineController multi2, Continuation<? super HandleContentRequestContinuation> continuation) {
        super((Continuation) continuation);
        this.outer = multi2;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Flags the continuation as resumed before re-entering the suspend function.
        this.label |= Integer.MIN_VALUE;
        return ContentPipelineController.handleContentRequest(this.outer, null, null, this);
    }
}
