package app.util

import java.net.URLEncoder

/** Helpers for the URLs that pages and links carry. */
object UrlUtils {
    /**
     * Types that the web view shows itself; a link to a file of any other type opens in another
     * app. Lowercase, as callers lowercase the type before they look.
     */
    @JvmField
    val internalMimeTypes: Set<String> = setOf(
        "text/html", "application/xhtml+xml", "text/plain", "text/css", "application/javascript",
        "text/javascript", "image/png", "image/jpeg", "image/gif", "image/webp", "image/svg+xml",
    )

    /**
     * The address that an `app:` link carries: the link without its `app:` scheme and the
     * slashes after it. Other URLs come back as they are.
     */
    @JvmStatic
    fun normalize(url: String): String =
        if (url.startsWith("app:", ignoreCase = true)) url.substring(4).trimStart('/') else url

    /** [value] encoded for a URL's query, in UTF-8. */
    @JvmStatic
    fun encode(value: String): String = URLEncoder.encode(value, "UTF-8")
}
