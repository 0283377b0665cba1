/*
 * Two-parameter function interface over kotlin.Function, taking P1 and P2 and returning R.
 */
package functions;

import kotlin.Function;

public interface Function2<P1, P2, R> extends Function<R> {
    R h(P1 p1, P2 p2);
}
