package app.usermenu;

import app.api.NavigationMenuApiResponse;
import api.UserMenuApiResponse;
import app.api.VersionModel;

/**
 * Passes the user menu response, with an optional version, to a UserMenuPresentJob on the
 * presenter's scope.
 */
public final class UserMenuRefreshAction extends r9.m_2 implements q9.a_2 {
    public final NavigationMenuApiResponse navigationResponse;
    public final UserMenuPresenter presenter;
    public final UserMenuApiResponse userMenuResponse;

    public UserMenuRefreshAction(NavigationMenuApiResponse navigationResponse, UserMenuPresenter presenter,
            UserMenuApiResponse userMenuResponse) {
        this.navigationResponse = navigationResponse;
        this.presenter = presenter;
        this.userMenuResponse = userMenuResponse;
        super(0);
    }

    @Override
    public final Object c() {
        NavigationMenuApiResponse navigation = this.navigationResponse;
        VersionModel version;
        if (navigation != null) {
            // The version is only passed on when the navigation response has no links
            if (!navigation.links.isEmpty()) {
                navigation = null;
            }
            if (navigation != null) {
                version = navigation.version;
            } else {
                version = null;
            }
        } else {
            version = null;
        }
        UserMenuPresenter presenter = this.presenter;
        UserMenuApiResponse userMenuResponse = this.userMenuResponse;
        // version is null here when the navigation response is missing or has any links.
        UserMenuPresentJob job = new UserMenuPresentJob(presenter, version, userMenuResponse, null);
        aa.g_2.h(presenter.coroutineScope, null, null, job, 3);
        return g9.l_2.a;
    }
}
