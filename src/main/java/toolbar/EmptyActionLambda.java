/*
 * Shared no-op Function0 whose invoke returns Unit; it is the callback of NoNavigationAction.none,
 * so running that sentinel does nothing.
 */
package toolbar;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class EmptyActionLambda extends Lambda implements Function0 {
    public static final EmptyActionLambda INSTANCE = new EmptyActionLambda(0);

    @Override
    public final Object invoke() {
        return Unit.INSTANCE;
    }

    public EmptyActionLambda(int arity) {
        super(arity);
    }
}
