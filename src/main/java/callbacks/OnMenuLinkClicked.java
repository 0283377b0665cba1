package callbacks;

import app.api.MenuLink;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Handles a tap on a link of the user menu.
 */
public interface OnMenuLinkClicked extends Function1<MenuLink, Unit> {
}
