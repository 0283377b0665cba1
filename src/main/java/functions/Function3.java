/*
 * Three-parameter function interface over kotlin.Function, taking P1, P2 and P3 and returning R.
 */
package functions;

import kotlin.Function;

public interface Function3<P1, P2, P3, R> extends Function<R> {
    R g(P1 p1, P2 p2, P3 p3);
}
