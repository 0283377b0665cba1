package app.usermenu;

import aa.w0_2;

import app.api.MenuLink;

import callbacks.SettingsSelectedHandler;
import callbacks.SiteGroupSelectedHandler;
import callbacks.SiteSelectedHandler;

import content.ContentRequest;

import java.util.Set;

import net.HttpRequest;
import net.HttpRequestFactory;

import request.RequestOptions;

/**
 * Holds the handlers for site group, site and settings selections, plus the cookie names tied to
 * selector and login state.
 */
public final class UserMenuCallbacks {
    public final q9.l_2<ContentRequest, g9.l_2> onSiteGroupSelected;
    public final q9.l_2<ContentRequest, g9.l_2> onSiteSelected;
    public final q9.l_2<ContentRequest, g9.l_2> onSettingsSelected;
    public final Set<String> selectorCookieNames;
    public final Set<String> loginCookieNames;

    public UserMenuCallbacks(SiteGroupSelectedHandler onSiteGroupSelected, SiteSelectedHandler onSiteSelected,
            SettingsSelectedHandler onSettingsSelected) {
        this.onSiteGroupSelected = (q9.l_2<ContentRequest, g9.l_2>) (q9.l_2) onSiteGroupSelected;
        this.onSiteSelected = (q9.l_2<ContentRequest, g9.l_2>) (q9.l_2) onSiteSelected;
        this.onSettingsSelected = (q9.l_2<ContentRequest, g9.l_2>) (q9.l_2) onSettingsSelected;
        // Selector cookies cover the site group, site and settings choices. Login cookies cover
        // login and logout.
        selectorCookieNames = w0_2.D(new String[]{"__tordelor_selector_sitegroup", "__tordelor_selector_site", "__tordelor_settings"});
        loginCookieNames = w0_2.D(new String[]{"_tordelor_login_login", "_tordelor_login_logout"});
    }

    /**
     * Turns a menu link into a MENU ContentRequest and passes it to callback. For a null URL, an
     * unparseable URL, or a parsed request without a URL, callback is never called and nothing is
     * reported.
     */
    public static void routeLink(MenuLink menuLink, q9.l_2 callback) {
        String url = menuLink.url;
        ContentRequest request = null;
        HttpRequest httpRequest;
        if (url != null) {
            httpRequest = HttpRequestFactory.create(url);
        } else {
            httpRequest = null;
        }
        if (httpRequest != null) {
            String requestUrl = httpRequest.getUrl();
            if (requestUrl != null) {
                RequestOptions options = new RequestOptions(requestUrl, null, null, false, 30);
                request = new ContentRequest(httpRequest, options, null, null, ContentRequest.RequestType.MENU, 92);
            }
        }
        if (request != null) {
            callback.invoke(request);
        }
    }
}
