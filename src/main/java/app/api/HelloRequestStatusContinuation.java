/*
 * Suspending handler that receives each Result of the hello request. For a Done it clears the
 * sequencer's loading flag and saves the response payload in preferences under "helloResponseJson"
 * using InflateFunction.FACTORY. Idle, Loading and Failure pass through with no effect. invoke
 * goes through create, so each incoming value gets its own handler instance holding it in the
 * value field.
 */
package app.api;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

@DebugMetadata(c = "welbemex.tordelor.api.updated.ApiSequencer$_helloRequestStatus$2", f = "ApiSequencer.kt", l = {}, m = "invokeSuspend")
public final class HelloRequestStatusContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ApiSequencer sequencer;
    public Object value;

    public HelloRequestStatusContinuation(ApiSequencer apiSequencer, Continuation<? super HelloRequestStatusContinuation> continuation) {
        super(2, (Continuation) continuation);
        this.sequencer = apiSequencer;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((HelloRequestStatusContinuation) (Object) create((Result) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation2) {
        HelloRequestStatusContinuation helloRequestStatusContinuation = new HelloRequestStatusContinuation(this.sequencer, (Continuation) continuation2);
        helloRequestStatusContinuation.value = obj;
        return (Continuation<Unit>) (Continuation) helloRequestStatusContinuation;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if this step was resumed with a failure, before any state is changed.
        ResultKt.throwOnFailure(obj);
        Result result = (Result) this.value;
        if (result instanceof Done) {
            ApiSequencer apiSequencer = this.sequencer;
            // The flag is cleared before the payload is saved, so a failure inside putValue still
            // leaves loading set to false.
            apiSequencer.loadingState.setValue(Boolean.FALSE);
            apiSequencer.getPreferences().putValue("helloResponseJson", (ContentPayload) ((Done) result).endpointDataResponse, InflateFunction.FACTORY);
        }
        return Unit.INSTANCE;
    }
}
