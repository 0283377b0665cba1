package app.cache

import android.net.Uri
import android.webkit.WebStorage

/** Drops what the web views keep for a site. */
object UrlCacheCleaner {
    /** Deletes the web storage of [url]'s origin (scheme, host and port); a null URL has none. */
    @JvmStatic
    fun clearCache(url: String?) {
        val uri = Uri.parse(url ?: return)
        if (uri.scheme == null || uri.authority == null) return
        WebStorage.getInstance().deleteOrigin("${uri.scheme}://${uri.authority}")
    }
}
