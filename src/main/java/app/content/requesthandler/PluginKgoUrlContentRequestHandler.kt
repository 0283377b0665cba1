package app.content.requesthandler

import android.content.Intent
import app.plugin.ActivityPluginTarget
import app.host.HostActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.login.PluginRegistry
import app.content.ContentRequest
import timber.log.Timber
import xa.ContentRequestTracer
import app.content.pipeline.ContentRequestResult
import app.content.pipeline.NavigationBlockReason
import app.ui.support.NativeLinkHelper
import za.ContentRequestHandler
import app.content.ContentRequest2
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

internal class PluginKgoUrlContentRequestHandler(
    private val coroutineScope: CoroutineScope,
    private val getActivity: suspend () -> HostActivity,
    private val requestNativeContentFromPlugin: suspend (ContentRequest) -> Unit,
) : ContentRequestHandler {
    companion object {
        init {
            "PluginKgoUrlContentRequestHandler".take(23)
        }

        /**
         * The activity start as a resumable call: a first call keeps the plug-in and the request
         * in a [StartActivityPluginContinuation] and waits there for the host activity; when the
         * activity is there, the continuation comes back in (its state's sign bit set) and the
         * plug-in's activity is started from it. Answers [COROUTINE_SUSPENDED] while it waits.
         */
        @JvmStatic
        fun startActivityPlugin(
            handler: PluginKgoUrlContentRequestHandler,
            plugin: ActivityPluginTarget?,
            request: ContentRequest2?,
            continuation: Continuation<Any?>,
        ): Any? {
            val frame = (continuation as? StartActivityPluginContinuation)?.takeIf { it.state and Int.MIN_VALUE != 0 }
                ?.apply { state -= Int.MIN_VALUE } ?: StartActivityPluginContinuation(handler, continuation)
            if (frame.state == 0) {
                frame.plugin = plugin
                frame.request = request
                frame.state = 1
                frame.result = handler.getActivity.startCoroutineUninterceptedOrReturn(frame)
                if (frame.result === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
            }
            // A failed wait comes back as a failure result, which getOrThrow throws.
            val activity = Result.success(frame.result).getOrThrow() as HostActivity
            handler.startPluginActivity(activity, frame.plugin!!, frame.request!!)
            return Unit
        }
    }

    override fun canHandle(contentRequest: ContentRequest): Boolean = (PluginRegistry.pluginUrlFor(contentRequest.kgoUrl) != null).also {
        Timber.d("canHandleContentRequest: $it")
    }

    /**
     * Activity plugins are checked before service plugins, so a URL that matches both always
     * starts the activity and never reaches the service.
     */
    override fun handleContentRequest(contentRequest: ContentRequest): ContentRequestResult {
        ContentRequestTracer.trace(this, contentRequest)

        val kgoUrl = contentRequest.kgoUrl
        ((PluginRegistry.findPluginForUrl(kgoUrl) as? ActivityPluginTarget))?.let { plugin ->
            coroutineScope.launch { startKgoUrlActivity(plugin, contentRequest) }
            // Dropped is returned before the activity starts, because the start runs later on
            // coroutineScope and any failure there never reaches the caller.
            return ContentRequestResult.Dropped.INSTANCE
        }

        // Plugins registered with a service receive the request natively
        PluginRegistry.pluginUrlFor(kgoUrl)?.asString()?.let { url ->
            PluginRegistry.pluginsByUrl[url]?.service?.let {
                coroutineScope.launch {
                    requestNativeContentFromPlugin(contentRequest)
                }
                return ContentRequestResult.Dropped.INSTANCE
            }
        }

        // Reached when canHandle matched a plugin URL that has neither an activity target nor a
        // service.
        return ContentRequestResult.NotHandled(contentRequest, NavigationBlockReason.PluginNotFound.INSTANCE)
    }

    private suspend fun startKgoUrlActivity(plugin: ActivityPluginTarget, request: ContentRequest): Any? =
        suspendCoroutineUninterceptedOrReturn { startActivityPlugin(this, plugin, request as ContentRequest2, it) }

    /** The start itself, once [startActivityPlugin] has the host activity. */
    private fun startPluginActivity(activity: HostActivity, plugin: ActivityPluginTarget, request: ContentRequest) {
        val intent = Intent(activity, plugin.contextClass)
        plugin.extras?.let(intent::putExtras)
        // Set after the plugin extras, so it overrides any plugin extra with the same key.
        intent.putExtra("originalKgoUrl", request.kgoUrl.toUrlString())
        NativeLinkHelper.startActivityWithFlags(activity, intent, 45)
    }
}
