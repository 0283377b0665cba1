package app.usermenu;

import app.api.MenuLink;

public final class UserMenuDismissAction extends r9.m_2 implements q9.a_2 {
    public final UserMenuViewModel presenter;
    public final MenuLink link;

    public UserMenuDismissAction(UserMenuViewModel presenter, MenuLink link) {
        this.presenter = presenter;
        this.link = link;
        super(0);
    }

    @Override
    public final Object c() {
        UserMenuViewModel presenter = this.presenter;
        // Closes the menu first, then passes the link to onLinkClick.
        presenter.onCloseClick.c();
        MenuLink link = this.link;
        presenter.onLinkClick.invoke(link);
        return g9.l_2.a;
    }
}
