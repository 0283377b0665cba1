/*
 * Accepts only requests whose type is "page" and whose path is "/statechange". Each accepted
 * request is applied by passing its link to the PageStateChanger's change extension inside a
 * coroutine on the supplied scope. The handler reports Dropped straight away, so the state change
 * completes or fails only after handleContentRequest has returned.
 */
package app.garlelix

import app.content.ContentRequest
import app.content.pipeline.ContentRequestResult
import app.web.WebViewHost
import timber.log.Timber
import app.registry.Registry
import app.handler.ContentRequestHandler
import app.state.PageStateChanger
import app.state.change
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class PageStateChangeGarleLixContentRequestHandler(
    private val coroutineScope: CoroutineScope,
    private val pageStateChangeGarleLixKgoUrl: PageStateChanger<WebViewHost>,
) : ContentRequestHandler {

    /**
     * All three conditions must hold; for example, type "page" with path "/other" is rejected and
     * logged as false.
     */
    override fun canHandleContentRequest(contentRequest: ContentRequest): Boolean {
        return (contentRequest.handles() &&
            contentRequest.requestType() == "page" &&
            contentRequest.requestPath() == "/statechange").also {
            Timber.d("canHandleContentRequest: $it")
        }
    }

    override fun handleContentRequest(contentRequest: ContentRequest): ContentRequestResult {
        traceStart(contentRequest)
        coroutineScope.launch {
            pageStateChangeGarleLixKgoUrl.change(contentRequest.link)
        }
        // Dropped is returned whether or not the launched change later succeeds.
        return ContentRequestResult.Dropped.INSTANCE
    }

    companion object {
        init {
            // Runs once, when the class is first initialised, with the same id 23 as
            // JavaScriptGarleLixContentRequestHandler.
            Registry.register(23, "PageStateChangeGarleLixContentRequestHandler")
        }
    }
}
