package app.dependencies;

import app.data.MessageSource;
import app.kotlin.Result;
import coroutine.context.Continuation;
import coroutine.intrinsics.CoroutineSingletons;
import functions.Function2;
import messages.MessageContext;
import messages.MessageInflater;
import runtime.FunctionReferenceImpl;

import java.io.Serializable;

/**
 * The receiver must be a MessageSource. The first argument is a MessageContext and the second the
 * caller's Continuation.
 */
public final class InflateFunction extends FunctionReferenceImpl implements Function2 {
    public InflateFunction(int arity, Object receiver, Class owner, String name, String signature, int flags) {
        super(arity, receiver, owner, name, signature, flags);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        MessageContext messageContext = (MessageContext) obj;
        // inflate takes the Continuation first, so the two arguments are swapped here.
        Serializable serializable = MessageInflater.inflate((Continuation) obj2, messageContext, (MessageSource) this.receiver);
        // box the inflated value as a result unless the call suspended
        return serializable != CoroutineSingletons.COROUTINE_SUSPENDED ? new Result<>(serializable) : serializable;
    }
}
