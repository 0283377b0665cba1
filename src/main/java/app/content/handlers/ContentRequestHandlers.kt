package app.content.handlers

import app.content.ContentRequest
import app.content.ContentRequest2
import app.content.StackAction
import app.content.pipeline.ContentRequestResult
import app.content.stack.ContentStack
import app.handler.ContentRequestHandler
import app.tracing.RequestTracer
import timber.log.Timber

/** The container's names of the link handlers that the tree has under their link kinds. */
typealias ContactContentRequestHandler = app.content.requesthandler.ContactKgoUrlContentRequestHandler

typealias DownloadContentRequestHandler = app.content.requesthandler.DownloadKgoUrlContentRequestHandler

typealias ExternalAppContentRequestHandler = app.content.requesthandler.IntentKgoUrlContentRequestHandler

typealias NativeContentRequestHandler = app.content.requesthandler.NativeKgoUrlContentRequestHandler

/**
 * Takes the links to a tab or menu entry (`kgo://web/<id>`). A link to the tab of [contentStack]
 * opens its root again in the current tab; a link to another tab switches there ([switchTab] with
 * its index, as [tabIndexOf] finds it) and opens the link in it. A link whose id names no tab is
 * left to the handlers after this one.
 */
class TabContentRequestHandler(
    private val contentStack: ContentStack,
    private val addToCurrentTab: (ContentRequest) -> Unit,
    private val switchTab: (Int?, ContentRequest) -> Unit,
    private val tabIndexOf: (String) -> Int?,
) : ContentRequestHandler {

    override fun canHandleContentRequest(contentRequest: ContentRequest2): Boolean {
        val path = contentRequest.link.contentPath
        return (path != null && (path == contentStack.initialKey || tabIndexOf(path) != null))
            .also { Timber.d("canHandleContentRequest: $it") }
    }

    override fun handleContentRequest(contentRequest: ContentRequest2): ContentRequestResult {
        RequestTracer.traceHandle(this, contentRequest)
        val path = contentRequest.link.contentPath!!
        if (path == contentStack.initialKey) {
            addToCurrentTab(contentRequest.copy(step = StackAction.ReplaceEntireStack.instance))
        } else {
            switchTab(tabIndexOf(path), contentRequest)
        }
        return ContentRequestResult.Dropped.INSTANCE
    }
}
