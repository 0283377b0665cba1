package app.content.handler

import app.content.ContentRequest
import app.content.pipeline.ContentRequestResult
import app.handler.ContentRequestHandler

/**
 * Asks its handlers in order: the first one that can handle a request handles it. A composite can
 * stand in another composite's list, so the chain is a tree walked depth first.
 */
class CompositeContentRequestHandler(
    private val handlers: List<ContentRequestHandler>
) : ContentRequestHandler {

    override fun canHandleContentRequest(contentRequest: ContentRequest): Boolean =
        handlers.any { it.canHandleContentRequest(contentRequest) }

    /** A request that no handler takes comes back NotHandled, with no reason. */
    override fun handleContentRequest(contentRequest: ContentRequest): ContentRequestResult =
        handlers.firstOrNull { it.canHandleContentRequest(contentRequest) }
            ?.handleContentRequest(contentRequest)
            ?: ContentRequestResult.NotHandled(contentRequest)
}
