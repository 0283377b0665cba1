package app.content.web

import app.content.ContentRequest
import app.content.pipeline.ContentRequestResult
import app.content.requesthandler.PluginKgoUrlContentRequestHandler
import app.handler.ContentRequestHandler
import app.host.HostActivity
import app.login.PluginRegistry
import kotlinx.coroutines.CoroutineScope

/**
 * The web list's plug-in handler: a web address that a plug-in is registered under (an activity
 * plug-in at the link's version, or a bound service plug-in) goes to
 * [PluginKgoUrlContentRequestHandler]; every other address is left to the web pages.
 */
internal class WebPluginRequestHandler(
    coroutineScope: CoroutineScope,
    getActivity: suspend () -> HostActivity,
    requestNativeContentFromPlugin: suspend (ContentRequest) -> Unit,
) : ContentRequestHandler {
    private val plugins = PluginKgoUrlContentRequestHandler(coroutineScope, getActivity, requestNativeContentFromPlugin)

    override fun canHandle(contentRequest: ContentRequest): Boolean {
        val link = contentRequest.kgoUrl
        val name = PluginRegistry.pluginUrlFor(link)?.asString() ?: return false
        return PluginRegistry.findPluginForUrl(link) != null || PluginRegistry.pluginsByUrl[name]?.service != null
    }

    override fun handleContentRequest(contentRequest: ContentRequest): ContentRequestResult =
        plugins.handleContentRequest(contentRequest)
}
