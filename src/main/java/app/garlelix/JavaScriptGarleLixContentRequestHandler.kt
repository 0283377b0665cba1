/*
 * Routes bridge requests that carry a JavaScript bridge to a handler. The handler is chosen by the
 * link's type and, for some types, by its path. canHandleContentRequest accepts a request only
 * when handles() is true and a bridge is attached. handleContentRequest then launches a coroutine
 * that obtains the host activity, builds the matching handler, gives a geolocation handler the
 * shared location provider, and runs handle() on the main dispatcher. The caller gets its result
 * without waiting for that coroutine.
 */
package app.garlelix

import app.bridge.AlertHandler
import app.bridge.CalendarAddHandler
import app.bridge.DefaultHandler
import app.bridge.GeolocationHandler
import app.bridge.PeopleAddHandler
import app.bridge.PluginExistsHandler
import app.bridge.PluginHandler
import app.bridge.ShareHandler
import app.content.ContentRequest
import app.content.pipeline.ContentRequestResult
import app.location.LocationProvider
import timber.log.Timber
import app.registry.Registry
import app.handler.ContentRequestHandler
import androidx.appcompat.app.AppCompatActivity as HostActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class JavaScriptGarleLixContentRequestHandler(
    private val coroutineScope: CoroutineScope,
    private val locationProvider: LocationProvider,
    private val getActivity: suspend () -> HostActivity,
) : ContentRequestHandler {

    /**
     * The result is logged on every call, so each accept or reject shows in debug output; the
     * bridge null check here is what handleContentRequest later relies on.
     */
    override fun canHandleContentRequest(contentRequest: ContentRequest): Boolean {
        return contentRequest.run {
            handles() && javaScriptBridge != null
        }.also {
            Timber.d("canHandleContentRequest: $it")
        }
    }

    /**
     * Returns Dropped at once, because the handler is built and run asynchronously in
     * coroutineScope; nothing that happens inside the launch is reported through this return
     * value.
     */
    override fun handleContentRequest(contentRequest: ContentRequest): ContentRequestResult {
        traceStart(contentRequest)
        coroutineScope.launch {
            // getActivity is a suspend call, so obtaining the activity happens inside the
            // coroutine rather than on the caller's thread.
            val activity = getActivity.invoke()
            // Non-null is assumed because canHandleContentRequest requires a bridge; calling this
            // method on a request without one would throw here.
            val javaScriptBridge = contentRequest.javaScriptBridge!!
            // Dispatches by type, then by path. For example, type "dialog" with path "/alert" or
            // "/action" yields AlertHandler, while "people" and "calendar" special-case only
            // "/add". Any unmatched type or path falls through to DefaultHandler.
            when (contentRequest.link.type()) {
                "dialog" -> when (contentRequest.link.path()) {
                    "/share" -> ShareHandler(
                        contentRequest.link,
                        activity,
                        javaScriptBridge,
                    )
                    "/alert", "/action" -> AlertHandler(
                        contentRequest.link,
                        activity,
                        javaScriptBridge,
                    )
                    else -> DefaultHandler(
                        contentRequest.link,
                        activity,
                        javaScriptBridge,
                    )
                }
                "people" -> when (contentRequest.link.path()) {
                    "/add" -> PeopleAddHandler(
                        contentRequest.link,
                        activity,
                        javaScriptBridge,
                    )
                    else -> DefaultHandler(
                        contentRequest.link,
                        activity,
                        javaScriptBridge,
                    )
                }
                "calendar" -> when (contentRequest.link.path()) {
                    "/add" -> CalendarAddHandler(
                        contentRequest.link,
                        activity,
                        javaScriptBridge,
                    )
                    else -> DefaultHandler(
                        contentRequest.link,
                        activity,
                        javaScriptBridge,
                    )
                }
                "geolocation" -> GeolocationHandler(
                    contentRequest.link,
                    activity,
                    javaScriptBridge,
                )
                "plugin" -> PluginHandler(
                    contentRequest.link,
                    activity,
                    javaScriptBridge,
                )
                "plugin_exists" -> PluginExistsHandler(
                    contentRequest.link,
                    activity,
                    javaScriptBridge,
                )
                else -> DefaultHandler(
                    contentRequest.link,
                    activity,
                    javaScriptBridge,
                )
            }.also {
                // Only GeolocationHandler receives the location provider, set after construction,
                // so it is in place before handle() runs on the next step.
                if (it is GeolocationHandler) {
                    it.locationProvider = locationProvider
                }
                // handle() runs on Dispatchers.Main regardless of which dispatcher coroutineScope
                // itself uses.
                withContext(Dispatchers.Main) { it.handle() }
            }
        }
        return ContentRequestResult.Dropped.INSTANCE
    }

    companion object {
        /**
         * Registers this handler's name with Registry under id 23, once, when the companion object
         * is first initialised.
         */
        init {
            Registry.register(23, "JavaScriptGarleLixContentRequestHandler")
        }
    }
}

/** The container wires the page's bridge commands under the name of their one duty that needs it. */
typealias LocationGarleLixContentRequestHandler = JavaScriptGarleLixContentRequestHandler
