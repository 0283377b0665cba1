/*
 * Marker subtype of NavigationAction; its constructor only passes the callback up.
 */
package toolbar;

import kotlin.jvm.functions.Function0;

public final class BackNavigationAction extends NavigationAction {
    public BackNavigationAction(Function0 function0) {
        super(function0);
    }
}
