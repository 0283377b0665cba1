package app.web

import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import app.bridge.JavaScriptBridge
import app.content.ContentRequest2
import app.content.NavigationRequestHandler
import app.content.pipeline.ContentRequestResult
import app.request.RequestOptions
import timber.log.Timber

/**
 * The web view client of a page the app loaded: a link that the page follows becomes a content
 * request of the page's pipeline, so that the chain of handlers routes it (onto the tab's stack, to
 * another app, to a download...), and the web view itself does not leave the page. A link within
 * the page itself ([matcher]) is left to the web view.
 *
 * @param navigator what the page's script reported, such as its navigation parent.
 * @param pageCallback the page's JavaScript bridge, which the request carries.
 * @param pipelineCallback hands a request to the page's pipeline and gives its result.
 */
class ContentWebViewClient(
    private val navigator: NavigationRequestHandler,
    private val pageCallback: () -> JavaScriptBridge,
    private val pipelineCallback: (ContentRequest2) -> ContentRequestResult,
    private val matcher: (WebViewHost) -> Boolean,
) : WebViewClient() {

    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
        if (!request.isForMainFrame) return false
        val link = HttpRequestFactory.create(request.url.toString()) ?: return false
        if (matcher(link)) return false
        val result = pipelineCallback(ContentRequest2(link, RequestOptions(link.url, isNavigational = true), null, null, pageCallback()))
        Timber.d("link ${link.url} (page ${navigator.pageTitle}): $result")
        return true
    }
}
