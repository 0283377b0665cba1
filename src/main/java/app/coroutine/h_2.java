package app.coroutine;

import aa.a1_2;

import kotlin.coroutines.CoroutineContext;

/**
 * Coroutine a_2 calls a with a c_2 and Unit, ignoring the result.
 */
public interface h_2<R> {

    boolean a(Object waiter, Object expected);

    void b(a1_2 result);

    void d(Object value);

    CoroutineContext getContext();
}
