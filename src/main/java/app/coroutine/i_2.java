/*
 * Shared constants: the i_2$a singleton as a_5 and five Symbol instances, each labelled by its own
 * string, so any two of them are different objects.
 */
package app.coroutine;

import kotlinx.coroutines.internal.Symbol;

public final class i_2 {

    public static final i_2$a a_5 = i_2$a.d;

    public static final Symbol b = new Symbol("STATE_REG");

    public static final Symbol c = new Symbol("STATE_COMPLETED");

    public static final Symbol d = new Symbol("STATE_CANCELLED");

    public static final Symbol e = new Symbol("NO_RESULT");

    public static final Symbol f = new Symbol("PARAM_CLAUSE_0");
}
