/*
 * Maps a possibly null MenuLinkInfo to its MenuLinkState, so callers always get a non-null state.
 */
package app.binding;

import app.state.DefaultMenuLinkState;
import app.state.MenuLinkInfo;
import app.state.MenuLinkState;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class MenuLinkStateSelector extends Lambda implements Function1 {
    /**
     * Single shared instance. The selector keeps no state.
     */
    public static final MenuLinkStateSelector INSTANCE = new MenuLinkStateSelector(1);

    public MenuLinkStateSelector(int arity) {
        super(arity);
    }

    @Override
    public final Object invoke(Object o) {
        MenuLinkInfo menuLinkInfo = (MenuLinkInfo) o;
        MenuLinkState menuLinkState;
        // Both a null info and an info whose state is null fall through to
        // DefaultMenuLinkState.INSTANCE.
        if (menuLinkInfo != null) {
            menuLinkState = menuLinkInfo.state;
            if (menuLinkState != null) {
                return menuLinkState;
            }
        }
        menuLinkState = DefaultMenuLinkState.INSTANCE;
        return menuLinkState;
    }
}
