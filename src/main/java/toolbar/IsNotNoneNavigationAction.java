/*
 * Predicate mapping a navigation action to true unless it is null or the none sentinel;
 * ToolbarViewModel uses it to derive hasNavigationAction.
 */
package toolbar;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class IsNotNoneNavigationAction extends Lambda implements Function1 {
    public static final IsNotNoneNavigationAction INSTANCE = new IsNotNoneNavigationAction(1);

    @Override
    public final Object invoke(Object obj) {
        NavigationAction navigationAction = (NavigationAction) obj;
        // Null is folded into none first, so both give false; a Back action gives true.
        return Boolean.valueOf(!Intrinsics.areEqual(navigationAction == null ? NoNavigationAction.none : navigationAction, NoNavigationAction.none));
    }

    public IsNotNoneNavigationAction(int arity) {
        super(arity);
    }
}
