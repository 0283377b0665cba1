package app.garlelix

import app.content.ContentRequest
import app.content.pipeline.ContentRequestResult
import app.handler.ContentRequestHandler
import app.web.HttpRequestFactory
import app.web.WebViewHost

/**
 * Takes a page's `garlelix://navigation?url=...` and opens that address as the menu opens its
 * links, through [open]. A call without a usable address is dropped.
 */
class GarleLixNavigationRequestHandler(
    private val open: (WebViewHost) -> Unit,
) : ContentRequestHandler {
    override fun canHandleContentRequest(contentRequest: ContentRequest): Boolean =
        contentRequest.handles() && contentRequest.requestType() == "navigation"

    override fun handleContentRequest(contentRequest: ContentRequest): ContentRequestResult {
        traceStart(contentRequest)
        contentRequest.link.getParameter("url")?.let { HttpRequestFactory.create(it) }?.let(open)
        return ContentRequestResult.Dropped.INSTANCE
    }
}
