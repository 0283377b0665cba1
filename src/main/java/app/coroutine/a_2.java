/*
 * Runnable that defers one call: run passes the stored c_2 and Unit to a on the h_2, discarding
 * the boolean result.
 */
package app.coroutine;

import kotlin.Unit;

public final class a_2 implements Runnable {

    public final h_2 d;

    public final c_2 e;

    public a_2(h_2 continuation, c_2 value) {
        this.d = continuation;
        this.e = value;
    }

    @Override
    public void run() {
        this.d.a(this.e, Unit.INSTANCE);
    }
}
