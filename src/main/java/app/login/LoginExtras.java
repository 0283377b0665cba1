package app.login;

import app.web.WebViewHost;
import loginurl.LoginKgoUrls;

/**
 * The "LoginActivity" extra with which TabLoginActivity opens an external login.
 */
public final class LoginExtras {
    private LoginExtras() {
    }

    /** The login address of loginLink with the page it was started from (referrerUrl, or null). */
    public static String create(WebViewHost loginLink, String referrerUrl) {
        return LoginKgoUrls.buildLoginUrl(loginLink, referrerUrl);
    }
}
