package web;

import android.webkit.CookieManager;

/**
 * The web views' cookie store. Work that changes cookies holds LOCK, so that it does not
 * interleave with other cookie work.
 */
public final class SessionCookies {
    public static final Object LOCK = new Object();

    private SessionCookies() {
    }

    public static CookieManager getCookieManager() {
        return CookieManager.getInstance();
    }
}
