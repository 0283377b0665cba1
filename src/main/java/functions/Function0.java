/*
 * Zero-argument function interface over kotlin.Function, producing a result of type R.
 */
package functions;

import kotlin.Function;

public interface Function0<R> extends Function<R> {
    R c();
}
