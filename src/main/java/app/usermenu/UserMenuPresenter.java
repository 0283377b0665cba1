package app.usermenu;

import aa.i0_2;
import aa.k1_2;
import aa.w0_2;

import app.api.MenuLink;

import callbacks.CurrentTheme;
import callbacks.FetchUserMenuApiFunction;
import callbacks.OnLinkSelected;
import callbacks.OnMenuLinkClicked;

import h.f_2;

import net.WebViewHost;

import resources.ResourceProvider;

import theme.Theme;

/**
 * Holds what the user menu needs: its coroutine scope, resources, the menu fetch, the link and
 * theme callbacks, and the menu service.
 */
public final class UserMenuPresenter implements jd.a_2 {
    public final i0_2 coroutineScope;
    public final ResourceProvider resourceProvider;
    public final q9.l_2<j9.d_2<? super f_2>, Object> fetchUserMenu;
    public final q9.l_2<MenuLink, g9.l_2> onMenuLinkClicked;
    public final q9.a_2<Theme> themeProvider;
    public final q9.l_2<WebViewHost, g9.l_2> onLinkSelected;
    public final g9.c_2 menuService;

    public UserMenuPresenter(k1_2 coroutineScope, ResourceProvider resourceProvider, FetchUserMenuApiFunction fetchUserMenu,
            OnMenuLinkClicked onMenuLinkClicked, CurrentTheme themeProvider, OnLinkSelected onLinkSelected) {
        this.coroutineScope = coroutineScope;
        this.resourceProvider = resourceProvider;
        this.fetchUserMenu = fetchUserMenu;
        this.onMenuLinkClicked = onMenuLinkClicked;
        this.themeProvider = themeProvider;
        this.onLinkSelected = onLinkSelected;
        // The service comes from an initializer bound to this presenter, which acts as the
        // component that resolves the BinderRegistry.
        menuService = w0_2.u(new UserMenuServiceInitializer(this));
    }

    @Override
    public final p4.r_2 b() {
        return jd.a_2.a_3.a();
    }
}
