package app.bridge

import android.webkit.JavascriptInterface

/**
 * The object that a page's script reaches as `interception` once it is added to the web view: the
 * page reports each request it sends (a form's POST with its fields as a JSON object), the changes
 * of its title and trace messages, and [callback] hears each report.
 */
class JsInterceptionBridge(private val callback: Callback) {
    /** Hears what the page reports. */
    interface Callback {
        fun onTrace(message: Message)

        fun onRequest(request: Request)

        fun onTitleUpdated(title: String?)
    }

    /** A trace line of the page's script. */
    class Message(@JvmField val text: String?)

    /** A request that the page sends: its method, address, fields as JSON and content type. */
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
