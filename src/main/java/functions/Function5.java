/*
 * Five-parameter function interface whose single method takes five Objects and returns a
 * ToolbarViewModelBinder.Result rather than R.
 */
package functions;

import kotlin.Function;

import toolbar.ToolbarViewModelBinder;

public interface Function5<P1, P2, P3, P4, P5, R> extends Function<R> {
    ToolbarViewModelBinder.Result i(Object p1, Object p2, Object p3, Object p4, Object p5);
}
