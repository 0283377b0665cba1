package toolbar;

import kotlin.jvm.functions.Function0;

public final class NoNavigationAction extends NavigationAction {
    /**
     * Shared sentinel meaning no action. The resolvers map null to it before they compare.
     */
    public static final NoNavigationAction none = new NoNavigationAction(EmptyActionLambda.INSTANCE);

    /**
     * The same sentinel, under the name the toolbar's menu binding reads.
     */
    public static final NoNavigationAction INSTANCE = none;

    public NoNavigationAction(Function0 function0) {
        super(function0);
    }
}
