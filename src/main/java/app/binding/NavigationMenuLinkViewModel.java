/*
 * Holds the display data for one navigation menu link, copied from a MenuLink, together with its
 * theme and the callback run when the link is clicked. The destination page is parsed lazily once,
 * while the icon url is parsed again on each request.
 */
package app.binding;

import androidx.lifecycle.ViewModel;

import app.api.MenuLink;
import app.theme.NavigationMenuTheme;
import app.web.HttpRequestFactory;
import app.web.WebViewHost;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class NavigationMenuLinkViewModel extends ViewModel {
    /**
     * Kotlin's default lazy mode is synchronized, so the url is parsed at most once even if
     * several threads read it first.
     */
    public final Lazy linkPage = LazyKt.lazy(new MenuLinkPageLazy(this));
    public final Function1<WebViewHost, Unit> onPageSelected;
    public final MenuLink menuLink;
    public final NavigationMenuTheme theme;
    public final String title;
    public final String subtitle;
    public final String iconDescription;

    /**
     * Returns the url string of the parsed icon, or null when the icon is absent or parses to
     * null. Nothing is cached.
     */
    public final String getIconUrl() {
        String icon = this.menuLink.icon;
        if (icon != null) {
            WebViewHost iconHost = HttpRequestFactory.parse(icon);
            if (iconHost != null) {
                return iconHost.toUrlString();
            }
        }
        return null;
    }

    public NavigationMenuLinkViewModel(MenuLink menuLink, NavigationMenuTheme theme, Function1<WebViewHost, Unit> function1) {
        Intrinsics.checkNotNullParameter(menuLink, "menuLink");
        Intrinsics.checkNotNullParameter(theme, "theme");
        this.menuLink = menuLink;
        this.theme = theme;
        this.onPageSelected = function1;
        this.iconDescription = menuLink.iconDescription;
        this.title = menuLink.title;
        this.subtitle = menuLink.subtitle;
    }
}
