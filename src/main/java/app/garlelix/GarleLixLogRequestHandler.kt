package app.garlelix

import app.content.ContentRequest
import app.content.pipeline.ContentRequestResult
import app.handler.ContentRequestHandler
import timber.log.Timber

/**
 * Takes a page's `garlelix://log?message=...&level=...` and writes the message to the app's log,
 * at the level given (error, warn, info; debug otherwise).
 */
class GarleLixLogRequestHandler : ContentRequestHandler {
    override fun canHandleContentRequest(contentRequest: ContentRequest): Boolean =
        contentRequest.handles() && contentRequest.requestType() == "log"

    override fun handleContentRequest(contentRequest: ContentRequest): ContentRequestResult {
        val message = contentRequest.link.getParameter("message").orEmpty()
        when (contentRequest.link.getParameter("level")) {
            "error" -> Timber.e(message)
            "warn" -> Timber.w(message)
            "info" -> Timber.i(message)
            else -> Timber.d(message)
        }
        return ContentRequestResult.Dropped.INSTANCE
    }
}
