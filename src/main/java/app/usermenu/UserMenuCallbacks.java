/*
 * Holds the user menu's three selection callbacks, for site groups, sites and settings, plus two
 * fixed sets of cookie names. routeLink turns a MenuLink into a ContentRequest tagged with the
 * menu source and passes it to a callback. The link's URL is resolved through HttpRequestFactory,
 * and the callback runs only when a request could be built.
 */
package app.usermenu;

import app.api.MenuLink;

import callbacks.SettingsSelectedHandler;
import callbacks.SiteGroupSelectedHandler;
import callbacks.SiteSelectedHandler;

import app.content.ContentRequest;
import app.content.ContentRequest2;

import java.util.Set;

import app.web.WebViewHost;
import app.web.HttpRequestFactory;

import app.request.RequestOptions;

import kotlin.Unit;
import kotlin.collections.SetsKt;
import kotlin.jvm.functions.Function1;

public final class UserMenuCallbacks {
    public final Function1<ContentRequest, Unit> onSiteGroupSelected;
    public final Function1<ContentRequest, Unit> onSiteSelected;
    public final Function1<ContentRequest, Unit> onSettingsSelected;
    public final Set<String> selectorCookieNames;
    public final Set<String> loginCookieNames;

    public UserMenuCallbacks(SiteGroupSelectedHandler onSiteGroupSelected, SiteSelectedHandler onSiteSelected,
            SettingsSelectedHandler onSettingsSelected) {
        // Each handler is cast through a raw Function1, so each must implement Function1 and
        // accept a ContentRequest.
        this.onSiteGroupSelected = (Function1<ContentRequest, Unit>) (Function1) onSiteGroupSelected;
        this.onSiteSelected = (Function1<ContentRequest, Unit>) (Function1) onSiteSelected;
        this.onSettingsSelected = (Function1<ContentRequest, Unit>) (Function1) onSettingsSelected;
        selectorCookieNames = SetsKt.setOf(new String[]{"__tordelor_selector_sitegroup", "__tordelor_selector_site", "__tordelor_settings"});
        loginCookieNames = SetsKt.setOf(new String[]{"_tordelor_login_login", "_tordelor_login_logout"});
    }

    /**
     * A null url, a URL that HttpRequestFactory does not resolve, or a host without a URL ends
     * silently with no call. Otherwise the callback receives exactly one request tagged
     * Source.MENU.
     */
    public static void routeLink(MenuLink menuLink, Function1 callback) {
        String url = menuLink.url;
        ContentRequest request = null;
        WebViewHost httpRequest;
        if (url != null) {
            httpRequest = HttpRequestFactory.create(url);
        } else {
            httpRequest = null;
        }
        if (httpRequest != null) {
            String requestUrl = httpRequest.getUrl();
            if (requestUrl != null) {
                RequestOptions options = new RequestOptions(requestUrl, null, null, false, 30);
                request = ContentRequest2.withSource(httpRequest, options, ContentRequest2.Source.MENU);
            }
        }
        if (request != null) {
            callback.invoke(request);
        }
    }
}
