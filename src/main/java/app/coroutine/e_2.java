/*
 * Plain implementation of d_2 that stores a receive channel and three functions at construction
 * and returns each unchanged from the matching f_2 accessor. b gives the channel, a the first
 * function, d the second and c the third.
 */
package app.coroutine;

import kotlinx.coroutines.channels.ReceiveChannel;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

public final class e_2<Q> implements d_2<Q> {

    public final Object a;

    public final Function3<Object, h_2<?>, Object, Unit> b;

    public final Function3<Object, Object, Object, Object> c;

    public final Function3<h_2<?>, Object, Object, Function1<Throwable, Unit>> d;

    public e_2(ReceiveChannel context, Function3 body, Function3 cancelBody, _e function3) {
        this.a = context;
        this.b = body;
        this.c = cancelBody;
        // The generic parameters are not checked at runtime, so a wrong argument type only fails
        // when the function is invoked.
        this.d = (Function3<h_2<?>, Object, Object, Function1<Throwable, Unit>>) (Function3) function3;
    }

    @Override
    public Object b() {
        return this.a;
    }

    @Override
    public Function3<Object, h_2<?>, Object, Unit> a() {
        return this.b;
    }

    @Override
    public Function3<Object, Object, Object, Object> d() {
        return this.c;
    }

    @Override
    public Function3<h_2<?>, Object, Object, Function1<Throwable, Unit>> c() {
        return this.d;
    }
}
