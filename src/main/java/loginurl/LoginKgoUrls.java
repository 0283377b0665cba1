package loginurl;

import android.net.Uri;

import app.login.AppConfig;
import app.web.WebViewHost;

/**
 * Login links: those with a _kgologin_action parameter. A login on the site's own server runs in
 * the web view (internal); one on another host, such as an identity provider, runs in a browser
 * tab (external).
 */
public final class LoginKgoUrls {
    private LoginKgoUrls() {
    }

    /** True when the link is on the host of the site's server. */
    public static boolean isInternalLoginUrl(WebViewHost link) {
        String host = link.getHost();
        String serverUrl = AppConfig.getSessionStarter();
        return host != null && serverUrl != null && host.equalsIgnoreCase(Uri.parse(serverUrl).getHost());
    }

    /**
     * The address to open for the login link, with the page the login was started from as
     * _kgologin_referer_url when one is known; the server returns there afterwards.
     */
    public static String buildLoginUrl(WebViewHost link, String referrerUrl) {
        WebViewHost loginUrl = new WebViewHost(link.getLoginUrl());
        if (referrerUrl != null) {
            loginUrl.addParam("_kgologin_referer_url", referrerUrl);
        }
        return loginUrl.buildUrl();
    }
}
