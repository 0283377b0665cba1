package app.content.web

import app.content.ContentRequest2
import app.content.NavigationRequestHandler
import app.content.StackAction
import app.content.pipeline.ContentRequestResult
import app.content.stack.ContentStack
import app.handler.ContentRequestHandler
import app.tracing.RequestTracer
import timber.log.Timber

/**
 * The last link of a pipeline's chain: a page of the web is shown in the pipeline itself, so its
 * request goes onto the pipeline's content stack. A request that does not say how it changes the
 * stack is added on top; one from a menu opens at the root of the stack.
 */
class WebContentStackRequestHandler(
    private val contentStack: ContentStack,
    private val pipelineState: NavigationRequestHandler,
) : ContentRequestHandler {

    override fun canHandleContentRequest(contentRequest: ContentRequest2): Boolean =
        contentRequest.link.isContentRequest.also { Timber.d("canHandleContentRequest: $it") }

    override fun handleContentRequest(contentRequest: ContentRequest2): ContentRequestResult {
        RequestTracer.traceHandle(this, contentRequest)
        val step = contentRequest.step ?: when (contentRequest.source) {
            ContentRequest2.Source.MENU -> StackAction.ReplaceEntireStack.instance
            null -> StackAction.AddToContentStack.instance
        }
        Timber.d("stack ${contentStack.initialKey}, page title ${pipelineState.pageTitle}")
        return ContentRequestResult.AddToContentStack(contentRequest.copy(step = step), true)
    }
}
