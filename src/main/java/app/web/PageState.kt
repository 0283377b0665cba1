package app.web

/** Where a page ended: [urlString] after redirects, [requestUrlString] as it was asked for. */
data class PageState(
    @JvmField val urlString: String?,
    @JvmField val requestUrlString: String?,
)
