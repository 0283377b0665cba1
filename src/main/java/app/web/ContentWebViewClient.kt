package app.web

import android.os.Handler
import android.os.Looper
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import app.bridge.JavaScriptBridge
import app.content.ContentRequest2
import app.content.NavigationRequestHandler
import app.content.pipeline.ContentRequestResult
import app.request.RequestOptions
import app.tordelor.web.FormEncoder
import timber.log.Timber
import java.io.ByteArrayInputStream

/**
 * The web view client of a page the app loaded: a link that the page follows becomes a content
 * request of the page's pipeline, so that the chain of handlers routes it (onto the tab's stack, to
 * another app, to a download...), and the web view itself does not leave the page. A link within
 * the page itself ([matcher]) is left to the web view. A form the page posts, whose fields the
 * page's interception script reported to [navigator], is replayed natively: [FormEncoder] makes it
 * a POST request of the pipeline, and the web view stays on the page (no content, status 204).
 *
 * @param navigator what the page's script reported, such as its navigation parent.
 * @param pageCallback the page's JavaScript bridge, which the request carries.
 * @param pipelineCallback hands a request to the page's pipeline and gives its result.
 * @param pageShown told when the web view has shown its page or moved in its history.
 * @param pageFailed told the address of a page that the web view itself could not load (not a part
 * of a page): the page offers to load it again in its place on the stack.
 */
class ContentWebViewClient(
    private val navigator: NavigationRequestHandler,
    private val pageCallback: () -> JavaScriptBridge,
    private val pipelineCallback: (ContentRequest2) -> ContentRequestResult,
    private val matcher: (WebViewHost) -> Boolean,
    private val pageShown: (WebView) -> Unit = {},
    private val pageFailed: (String) -> Unit = {},
) : WebViewClient() {

    override fun onPageFinished(view: WebView, url: String?) = pageShown(view)

    /** Called for a page's own address only (WebViewClient calls it so for main-frame errors). */
    @Deprecated("Deprecated in Java")
    override fun onReceivedError(view: WebView, errorCode: Int, description: String?, failingUrl: String?) {
        Timber.w("page $failingUrl not loaded: $errorCode $description")
        failingUrl?.let(pageFailed)
    }

    override fun doUpdateVisitedHistory(view: WebView, url: String?, isReload: Boolean) = pageShown(view)

    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
        if (!request.isForMainFrame) return false
        val link = HttpRequestFactory.create(request.url.toString()) ?: return false
        if (matcher(link)) return false
        val result = pipelineCallback(ContentRequest2(link, RequestOptions(link.url, isNavigational = true), null, null, pageCallback()))
        Timber.d("link ${link.url} (page ${navigator.pageTitle}): $result")
        return true
    }

    override fun shouldInterceptRequest(view: WebView, request: WebResourceRequest): WebResourceResponse? {
        if (!request.isForMainFrame || request.method != "POST") return null
        val post = navigator.postRequest ?: return null
        // A file field is not among the reported fields, so such a form is left to the web view.
        if (post.isContainsFile || HttpRequestFactory.create(post.url)?.url != HttpRequestFactory.create(request.url.toString())?.url) return null
        val replay = try {
            FormEncoder.createPostRequest(FormEncoder.RequestData(post.url, post.contentType, request.requestHeaders, post.json))
        } catch (e: Exception) {
            return null // logged by the encoder; the web view posts the form itself
        }
        // Web requests come on a background thread; the pipeline runs on the main thread.
        Handler(Looper.getMainLooper()).post {
            val result = pipelineCallback(replay.copy(callback = pageCallback()))
            Timber.d("form ${post.url} (${post.contentType}): $result")
        }
        return WebResourceResponse("text/html", "UTF-8", 204, "No Content", emptyMap(), ByteArrayInputStream(ByteArray(0)))
    }
}
