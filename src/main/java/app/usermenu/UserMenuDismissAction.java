/*
 * The click action for a menu link: it runs the presenter's close callback, then passes the stored
 * link to its link callback.
 */
package app.usermenu;

import app.api.MenuLink;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class UserMenuDismissAction extends Lambda implements Function0 {
    public final UserMenuViewModel presenter;
    public final MenuLink link;

    public UserMenuDismissAction(UserMenuViewModel presenter, MenuLink link) {
        super(0);
        this.presenter = presenter;
        this.link = link;
    }

    @Override
    public final Object invoke() {
        UserMenuViewModel presenter = this.presenter;
        // The close callback runs before the link callback ever sees the link.
        presenter.onCloseClick.invoke();
        MenuLink link = this.link;
        presenter.onLinkClick.invoke(link);
        return Unit.INSTANCE;
    }
}
