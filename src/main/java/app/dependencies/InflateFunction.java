package app.dependencies;

import app.data.MessageSource;
import kotlin.Result;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function2;
import messages.MessageContext;
import messages.MessageInflater;
import kotlin.jvm.internal.FunctionReferenceImpl;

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
        return serializable != CoroutineSingletons.COROUTINE_SUSPENDED ? boxResult(serializable) : serializable;
    }

    /**
     * Boxes a value into kotlin.Result as compiled Kotlin does. Result is an inline class whose
     * constructor is private and whose box-impl method has no Java-legal name, so it is called
     * through reflection.
     */
    private static Object boxResult(Object value) {
        try {
            return Result.class.getMethod("box-impl", Object.class).invoke(null, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
