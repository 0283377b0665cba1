/*
 * Single-instance predicate that yields true when its input is null and false for any String;
 * other types fail the cast.
 */
package toolbar;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class IsNullTitle extends Lambda implements Function1 {
    public static final IsNullTitle INSTANCE = new IsNullTitle(1);

    @Override
    public final Object invoke(Object obj) {
        return Boolean.valueOf((String) obj == null);
    }

    public IsNullTitle(int arity) {
        super(arity);
    }
}
