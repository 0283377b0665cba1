/*
 * Continuation that holds the suspended state of requestEnableLocationServiceInSettings between
 * its two suspension points, and re-enters that method when resumed.
 */
package app.activity;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "welbemex.tordelor.activity.EnableLocationServiceRequester", f = "EnableLocationServiceRequester.kt", l = {74, 85}, m = "requestEnableLocationServiceInSettings")
public final class EnableLocationServiceRequesterContinuation extends ContinuationImpl {
    // The requester reference saved across a suspension.
    public EnableLocationServiceRequester L$0;
    public Object result;
    public int label;
    public final EnableLocationServiceRequester this$0;

    public EnableLocationServiceRequesterContinuation(EnableLocationServiceRequester requester, Continuation<? super EnableLocationServiceRequesterContinuation> continuation) {
        super((Continuation) continuation);
        this.this$0 = requester;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets the sign bit of label before re-entering the method; the value the coroutine
        // resumed with waits in result.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.requestEnableLocationServiceInSettings(this);
    }
}
