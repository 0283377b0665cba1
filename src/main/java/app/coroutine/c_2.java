/*
 * Immutable holder of a single long set at construction.
 */
package app.coroutine;

public final class c_2 {

    public final long a;

    public c_2(long millis) {
        this.a = millis;
    }
}
