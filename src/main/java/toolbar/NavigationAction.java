package toolbar;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Base type of toolbar navigation actions. The action runs when a navigation click resolves to
 * this instance.
 */
public abstract class NavigationAction {
    public final Function0<Unit> action;

    public NavigationAction(Function0<Unit> function0) {
        this.action = function0;
    }

    // Not meant to be called; subclasses always pass an action.
    public NavigationAction() {
        throw null;
    }
}
