/*
 * Four-parameter function interface over kotlin.Function, taking P1 to P4 and returning R.
 */
package functions;

import kotlin.Function;

public interface Function4<P1, P2, P3, P4, R> extends Function<R> {
    R o(P1 p1, P2 p2, P3 p3, P4 p4);
}
