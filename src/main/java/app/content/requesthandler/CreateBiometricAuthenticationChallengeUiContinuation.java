/*
 * Holds the suspended state of
 * KgoUrlContentRequestHandlerDefaultFactory.createBiometricAuthenticationChallengeUi between
 * resumptions. It keeps the factory, the URL and the two callbacks needed after the suspension
 * point, along with the resume result and a state word. On resumption, invokeSuspend stores the
 * result and calls the method again with null arguments and this continuation, so the method reads
 * its inputs back from these fields.
 */
package app.content.requesthandler;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.jvm.functions.Function1;

@DebugMetadata(c = "examplecorp.tordelor.content.requesthandler.kgourl.KgoUrlContentRequestHandlerDefaultFactory", f = "KgoUrlContentRequestHandlerDefaultFactory.kt", l = 104, m = "createBiometricAuthenticationChallengeUi")
public final class CreateBiometricAuthenticationChallengeUiContinuation extends ContinuationImpl {
    public KgoUrlContentRequestHandlerDefaultFactory factory;
    public String url;
    public Function1 onSuccess;
    public Function1 onFailure;
    public Object result;
    public int state;
    public final KgoUrlContentRequestHandlerDefaultFactory outer;

    public CreateBiometricAuthenticationChallengeUiContinuation(KgoUrlContentRequestHandlerDefaultFactory handlerFactory, Continuation<? super CreateBiometricAuthenticationChallengeUiContinuation> continuation) {
        super((Continuation) continuation);
        this.outer = handlerFactory;
    }

    @Override  // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the top bit marks this as a resumed call, so the method continues from its saved
        // state instead of starting a new call.
        this.state |= Integer.MIN_VALUE;
        return KgoUrlContentRequestHandlerDefaultFactory.createBiometricAuthenticationChallengeUi(this.outer, null, null, null, this);
    }
}
