/*
 * Singleton predicate that returns Boolean true for a non-null NavigationMenuApiResponse and false
 * for null.
 */
package app.binding;

import app.api.NavigationMenuApiResponse;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ResponseNotNull extends Lambda implements Function1 {

    public static final ResponseNotNull INSTANCE;

    static {
        INSTANCE = new ResponseNotNull(1);
    }

    @Override
    public final Object invoke(Object p0) {
        // A non-null value of another type throws ClassCastException.
        return (((NavigationMenuApiResponse) p0) != null);
    }

    public ResponseNotNull(int i) {
        super(i);
    }
}
