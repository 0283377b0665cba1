/*
 * NavigationAction subtype with no members beyond passing its callback up.
 */
package toolbar;

import kotlin.jvm.functions.Function0;

public final class CloseNavigationAction extends NavigationAction {
    public CloseNavigationAction(Function0 function0) {
        super(function0);
    }
}
