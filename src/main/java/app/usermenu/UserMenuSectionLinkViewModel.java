/*
 * Display data for one menu link row, copied from a MenuLink at construction along with the theme,
 * the expandable flag and the click action.
 */
package app.usermenu;

import androidx.lifecycle.ViewModel;

import app.api.MenuLink;

import app.web.WebViewHost;
import app.web.HttpRequestFactory;

import theme.Theme;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class UserMenuSectionLinkViewModel extends ViewModel {
    public final Theme style;
    public final boolean isExpandable;
    public final Function0<Unit> onClick;
    public final String label;
    public final String subtitle;
    public final String iconUrl;
    public final String contentDescription;

    /**
     * onClick must be a UserMenuDismissAction, so a tap runs the close callback and then hands
     * over the link.
     */
    public UserMenuSectionLinkViewModel(MenuLink menuLink, Theme style, boolean isExpandable, UserMenuDismissAction onClick) {
        super();
        this.style = style;
        this.isExpandable = isExpandable;
        this.onClick = onClick;
        label = menuLink.label;
        subtitle = menuLink.subtitle;
        String icon = menuLink.icon;
        String url;
        // The icon is kept only when HttpRequestFactory resolves it to a URL. A null icon, an
        // unresolved one or a host with no URL gives a null iconUrl, which the binder treats as
        // having no icon.
        if (icon != null) {
            WebViewHost request = HttpRequestFactory.create(icon);
            if (request != null) {
                url = request.getUrl();
            } else {
                url = null;
            }
        } else {
            url = null;
        }
        iconUrl = url;
        contentDescription = menuLink.contentDescription;
    }
}
