/*
 * Holds the working values of ContentRequestRunner.handleWebRequest across its suspension points:
 * runner, page entry, view model, pipeline, three callbacks and the request. When resumed, it
 * calls handleWebRequest again with itself.
 */
package app.content;

import app.binding.ContentScreenViewModel;
import app.content.pipeline.BasePipeline;
import app.content.stack.PageEntry;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

@DebugMetadata(c = "welbemex.tordelor.content.ContentRequestRunner", f = "ContentRequestRunner.kt", l = {113, 114}, m = "handleWebRequest")
public final class HandleWebRequestContinuation extends ContinuationImpl {
    // The runner this continuation resumes into; it is fixed at construction, unlike the mutable
    // runner field below, which holds a saved value.
    public final ContentRequestRunner outer;
    public ContentRequestRunner runner;
    public PageEntry pageEntry;
    public ContentScreenViewModel viewModel;
    public BasePipeline pipeline;
    public Function1 onResult;
    public Function0 onCancel;
    public Function2 onComplete;
    public ContentRequest2 contentRequest;
    public Object result;
    public int label;
    public HandleWebRequestContinuation(ContentRequestRunner outer, Continuation<? super HandleWebRequestContinuation> continuation) {
        super((Continuation) continuation);
        this.outer = outer;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit of label, keeping its lower bits, before re-entry.
        this.label |= Integer.MIN_VALUE;
        // Here the continuation is the last argument, whereas the resume calls for handleResponse
        // and showContent pass it first; keep these positions in step with each method's
        // signature.
        return this.outer.handleWebRequest(null, null, null, null, null, null, this);
    }
}
