package app.web

import android.webkit.JavascriptInterface

/**
 * The object a page's script reaches as `interception`: it reports the requests the page sends
 * (form posts with their body), the page's title and trace messages to [callback], so that the
 * app can load a posted page itself and keep the page's navigation parent.
 */
class JsInterceptionBridge(private val callback: Callback) {

    /** Takes what a page reports. */
    interface Callback {
        fun onTrace(message: Message)

        fun onRequest(request: Request)

        fun onTitleUpdated(title: String?)
    }

    /** A trace line of the page's script. */
    class Message(@JvmField val text: String?)

    /** A request the page sends: its method and URL, and for a post its JSON body. */
    class Request(
        @JvmField val method: String?,
        @JvmField val url: String?,
        @JvmField val json: String?,
        @JvmField val contentType: String?,
        @JvmField val containsFile: Boolean,
    )

    @JavascriptInterface
    fun trace(message: String?) = callback.onTrace(Message(message))

    @JavascriptInterface
    fun request(method: String?, url: String?, json: String?, contentType: String?, containsFile: Boolean) =
        callback.onRequest(Request(method, url, json, contentType, containsFile))

    @JavascriptInterface
    fun titleUpdated(title: String?) = callback.onTitleUpdated(title)
}
