/*
 * NavigationActionResolver tests for this subtype with instanceof; otherwise it only passes its
 * callback up.
 */
package toolbar;

import kotlin.jvm.functions.Function0;

public final class HomeNavigationAction extends NavigationAction {
    public HomeNavigationAction(Function0 function0) {
        super(function0);
    }
}
