/*
 * Holds ContentRequestRunner.handleResponse's progress across a suspension. When resumed, it
 * records the incoming value and calls handleResponse again, passing itself as the continuation.
 */
package app.content;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "welbemex.tordelor.content.ContentRequestRunner", f = "ContentRequestRunner.kt", l = {197, 201}, m = "handleResponse")
public final class HandleResponseContinuation extends ContinuationImpl {
    public final ContentRequestRunner runner;
    public int label;
    public Object result;

    public HandleResponseContinuation(ContentRequestRunner runner, Continuation<? super HandleResponseContinuation> continuation) {
        super((Continuation) continuation);
        this.runner = runner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Keeps the value the suspension resumed with, for handleResponse to pick up on re-entry.
        this.result = obj;
        // Sets the sign bit of label while keeping its lower bits.
        this.label |= Integer.MIN_VALUE;
        // Only the continuation is passed; the null arguments mean re-entry relies on state held
        // in this object.
        return this.runner.handleResponse(this, null, null, null, null);
    }

}
