package app.web

/** Where a web view's page is: [url] after redirects, [requestUrl] as it was asked for. */
data class WebViewState(
    @JvmField val url: String?,
    @JvmField val requestUrl: String?,
) {
    val urlString: String? get() = url

    val requestUrlString: String? get() = requestUrl
}

typealias PageState = WebViewState
