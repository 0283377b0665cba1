package app.session

import app.content.ContentRequest

/**
 * The session of the site the app shows: which site config it belongs to, and a deep link's
 * request that waits until the site's tabs show, then opens in the active tab.
 */
object SessionManager {
    /** The URL of the site config API of the current session; null before the first hello. */
    @Volatile
    var siteConfigUrl: String? = null
        private set

    /** A deep link's request, waiting for the tabs; whoever opens it sets this back to null. */
    @Volatile
    var pendingRequest: ContentRequest? = null

    /**
     * Restores the session of the site whose config is at [siteConfig]: a hello for another
     * site drops the deep link that was waiting for the previous one.
     */
    fun restore(siteConfig: String?) {
        if (siteConfigUrl != null && siteConfigUrl != siteConfig) pendingRequest = null
        siteConfigUrl = siteConfig
    }

    /** Takes the waiting request, if any, so that it opens once. */
    fun takePendingRequest(): ContentRequest? = synchronized(this) { pendingRequest.also { pendingRequest = null } }
}
