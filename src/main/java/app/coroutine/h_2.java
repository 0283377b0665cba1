/*
 * Generic interface of four members; a_2 calls a with a c_2 and Unit and ignores the result.
 */
package app.coroutine;

import kotlinx.coroutines.DisposableHandle;

import kotlin.coroutines.CoroutineContext;

public interface h_2<R> {

    boolean a(Object waiter, Object expected);

    void b(DisposableHandle result);

    void d(Object value);

    CoroutineContext getContext();
}
