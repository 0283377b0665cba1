package app.activity;

/**
 * Holds the state of one suspended requestEnableLocationServiceInSettings call.
 */
@l9.e_2(c = "welbemex.tordelor.activity.EnableLocationServiceRequester", f = "EnableLocationServiceRequester.kt", l = {74, 85}, m = "requestEnableLocationServiceInSettings")
public final class EnableLocationServiceRequesterContinuation extends l9.c_2 {
    public EnableLocationServiceRequester L$0;
    public Object result;
    public int label;
    public final EnableLocationServiceRequester this$0;

    public EnableLocationServiceRequesterContinuation(EnableLocationServiceRequester requester, j9.d_2<? super EnableLocationServiceRequesterContinuation> continuation) {
        super((j9.d_2) continuation);
        this.this$0 = requester;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Setting the sign bit marks this call as a resumption. The lower bits of label still hold
        // the resume point, and the last result travels with the continuation.
        this.label |= Integer.MIN_VALUE;
        return EnableLocationServiceRequester.requestEnableLocationServiceInSettings(this.this$0, this);
    }
}
