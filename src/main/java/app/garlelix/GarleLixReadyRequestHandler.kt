package app.garlelix

import app.content.ContentRequest
import app.content.pipeline.ContentRequestResult
import app.handler.ContentRequestHandler
import timber.log.Timber

/** Takes a page's `garlelix://ready`, which tells that its script has loaded and can be called. */
class GarleLixReadyRequestHandler : ContentRequestHandler {
    override fun canHandleContentRequest(contentRequest: ContentRequest): Boolean =
        contentRequest.handles() && contentRequest.requestType() == "ready"

    override fun handleContentRequest(contentRequest: ContentRequest): ContentRequestResult {
        traceStart(contentRequest)
        Timber.d("page ready: %s", contentRequest.link.getParameter("url"))
        return ContentRequestResult.Dropped.INSTANCE
    }
}
