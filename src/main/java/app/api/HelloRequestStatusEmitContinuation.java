/*
 * Suspension frame for StatusEmitter.emit, keeping the producer scope, the sequencer and the
 * resume value while emit is suspended.
 */
package app.api;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlinx.coroutines.channels.ProducerScope;

@DebugMetadata(c = "welbemex.tordelor.api.updated.ApiSequencer$_helloRequestStatus$1$3$2", f = "ApiSequencer.kt", l = {198, 198}, m = "emit")
public final class HelloRequestStatusEmitContinuation extends ContinuationImpl {
    public ProducerScope<?> collector;
    public int label;
    public final StatusEmitter<Object> emitter;
    public ApiSequencer sequencer;
    public Object value;

    public HelloRequestStatusEmitContinuation(StatusEmitter<Object> emitter, Continuation<? super HelloRequestStatusEmitContinuation> continuation) {
        super((Continuation) continuation);
        this.emitter = emitter;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.value = obj;
        this.label |= Integer.MIN_VALUE;
        // Marks the resume in label's sign bit and calls emit with only this frame, so emit
        // continues from the state saved here.
        return this.emitter.emit(this);
    }
}
