/*
 * Singleton three-argument function that ignores its arguments and always returns null; i_2
 * exposes it as a_5.
 */
package app.coroutine;

import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Lambda;

public final class i_2$a extends Lambda implements Function3 {

    public static final i_2$a d;

    static {
        d = new i_2$a(3);
    }

    @Override
    public final Object invoke(Object p0, Object p1, Object p2) {
        return null;
    }

    public i_2$a(int i) {
        super(i);
    }
}
