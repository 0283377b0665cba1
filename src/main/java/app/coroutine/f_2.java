/*
 * Interface exposing one object and three Function3 values through b, a, d and c; e_2 returns its
 * constructor arguments from them.
 */
package app.coroutine;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

public interface f_2 {

    Object b();

    Function3<Object, h_2<?>, Object, Unit> a();

    Function3<Object, Object, Object, Object> d();

    Function3<h_2<?>, Object, Object, Function1<Throwable, Unit>> c();
}
