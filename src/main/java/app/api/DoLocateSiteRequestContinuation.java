/*
 * Suspension frame for ApiRequests.doLocateSiteRequest, holding only the resume value and the
 * state label.
 */
package app.api;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "welbemex.tordelor.api.updated.ApiRequests", f = "ApiRequests.kt", l = {109}, m = "doLocateSiteRequest")
public final class DoLocateSiteRequestContinuation extends ContinuationImpl {
    public int label;
    public final ApiRequests owner;
    public Object result;

    public DoLocateSiteRequestContinuation(ApiRequests apiRequests, Continuation<? super DoLocateSiteRequestContinuation> continuation) {
        super((Continuation) continuation);
        this.owner = apiRequests;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks a resume, and the null arguments make the method carry on from this
        // frame's saved state rather than from fresh inputs.
        this.label |= Integer.MIN_VALUE;
        return this.owner.doLocateSiteRequest(null, null, this);
    }
}
