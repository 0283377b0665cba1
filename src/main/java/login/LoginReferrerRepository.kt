package login

import app.web.WebViewHost

/**
 * The page a login was started from, to which the login returns. It is taken from [currentPage]
 * when a login starts and kept until the login is resolved, which clears [pendingReferrer].
 */
class LoginReferrerRepository(private val currentPage: () -> WebViewHost?) {

    var pendingReferrer: WebViewHost? = null

    /** The kept referrer; the current page, kept from now on, when none is kept. */
    @Synchronized
    fun getLoginReferrerUrl(): WebViewHost? {
        if (pendingReferrer == null) {
            pendingReferrer = currentPage()
        }
        return pendingReferrer
    }

    fun webViewHost(): WebViewHost? = getLoginReferrerUrl()
}
