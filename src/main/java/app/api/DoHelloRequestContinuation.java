/*
 * Suspension frame for ApiSequencer.sendHelloRequest. Its fields keep the request JSON, response
 * JSON, sequencer, session state and pending result alive while that method is suspended, and
 * invokeSuspend resumes the method.
 */
package app.api;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlinx.coroutines.CompletableDeferred;

@DebugMetadata(c = "welbemex.tordelor.api.updated.ApiSequencer", f = "ApiSequencer.kt", l = {495, 516, 524}, m = "doHelloRequest")
public final class DoHelloRequestContinuation extends ContinuationImpl {
    public SequencedRequest pendingResult;
    public Object requestJson;
    public Object responseJson;
    public Object result;
    public ApiSequencer sequencer;
    public CompletableDeferred<?> sessionState;
    public final ApiSequencer owner;
    public int label;

    public DoHelloRequestContinuation(ApiSequencer apiSequencer, Continuation<? super DoHelloRequestContinuation> continuation) {
        super((Continuation) continuation);
        this.owner = apiSequencer;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit of label while keeping the state number in the low bits. It then
        // re-enters sendHelloRequest with null arguments and this frame, so the method continues
        // from the state saved here.
        this.label |= Integer.MIN_VALUE;
        return this.owner.sendHelloRequest(null, null, this);
    }
}
