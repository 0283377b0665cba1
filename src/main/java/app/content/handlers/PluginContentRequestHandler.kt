package app.content.handlers

import app.content.ContentRequest
import app.content.pipeline.ContentRequestResult
import app.content.requesthandler.PluginKgoUrlContentRequestHandler
import app.handler.ContentRequestHandler
import app.host.HostActivity
import kotlinx.coroutines.CoroutineScope

/**
 * The native list's plug-in handler: plug-in links (kgo://native_plugin/<name>) go to
 * [PluginKgoUrlContentRequestHandler], which opens the activity plug-in, asks the service plug-in,
 * or answers that no plug-in is there. Web addresses are left to the web list.
 */
internal class PluginContentRequestHandler(
    coroutineScope: CoroutineScope,
    getActivity: suspend () -> HostActivity,
    requestNativeContentFromPlugin: suspend (ContentRequest) -> Unit,
) : ContentRequestHandler {
    private val plugins = PluginKgoUrlContentRequestHandler(coroutineScope, getActivity, requestNativeContentFromPlugin)

    override fun canHandle(contentRequest: ContentRequest): Boolean =
        contentRequest.kgoUrl.type == "native_plugin" && plugins.canHandle(contentRequest)

    override fun handleContentRequest(contentRequest: ContentRequest): ContentRequestResult =
        plugins.handleContentRequest(contentRequest)
}
