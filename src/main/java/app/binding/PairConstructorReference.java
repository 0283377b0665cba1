/*
 * Singleton three-argument function that builds a Pair of a Boolean and an Insets. It ignores the
 * third argument, a Continuation, so it fits where a suspending combiner is expected, and it never
 * suspends.
 */
package app.binding;

import androidx.core.graphics.Insets;

import kotlin.Pair;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.AdaptedFunctionReference;

public final class PairConstructorReference extends AdaptedFunctionReference implements Function3 {

    public static final PairConstructorReference INSTANCE;

    static {
        INSTANCE = new PairConstructorReference(3, Pair.class, "<init>", "<init>(Ljava/lang/Object;Ljava/lang/Object;)V", 4);
    }

    public PairConstructorReference(int i, Class cls, String str, String str2, int i2) {
        super(i, cls, str, str2, i2);
    }

    @Override
    public final Object invoke(Object p0, Object p1, Object p2) {
        // A null Boolean throws on unboxing; a null Insets passes through.
        boolean first = (Boolean) p0;
        Insets second = (Insets) p1;
        Continuation continuation = (Continuation) p2;
        return new Pair<>(first, second);
    }
}
