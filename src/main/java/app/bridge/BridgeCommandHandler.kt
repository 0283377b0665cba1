package app.bridge

import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import app.error.ErrorInfo
import app.web.WebViewHost
import org.json.JSONObject
import java.util.concurrent.atomic.AtomicInteger

/**
 * One command that a page's script sent through its bridge link, such as
 * `garlelix://dialog/share?callback=3&text=...`: the link's query holds the command's arguments
 * and `callback` the id of the page's callback, which gets the answer through [bridge].
 */
abstract class BridgeCommandHandler(
    protected val link: WebViewHost,
    protected val activity: AppCompatActivity,
    protected val bridge: JavaScriptBridge,
) {
    /** The id of the page's callback; 0 when the link names none. */
    val callbackId: Int = link.getParameter("callback")?.toIntOrNull() ?: 0

    /** Does the command; it runs on the main thread, and its answer may come later. */
    abstract suspend fun handle()

    /** Answers the page's callback with [result]. */
    protected fun respond(result: JSONObject?) =
        bridge.dispatchPayload(JavaScriptCallbackPayload(callbackId, result))

    /** Answers the page's callback with [error]. */
    protected fun fail(error: ErrorInfo) =
        bridge.dispatchPayload(JavaScriptCallbackPayload(callbackId, null, error))

    /** Starts [intent] for a result, which [onResult] gets with its result code. */
    protected fun startForResult(intent: Intent, onResult: (Intent?, Int) -> Unit) =
        bridge.startActivityForHandler(intent, ActivityResultHandler(onResult), nextRequestCode())

    companion object {
        private const val FIRST_REQUEST_CODE = 0x4C00

        private val requestCodes = AtomicInteger(0)

        /**
         * Each activity a command starts gets a request code of its own, so that two commands
         * waiting at once each get their own result.
         */
        private fun nextRequestCode() = FIRST_REQUEST_CODE + (requestCodes.getAndIncrement() and 0xFF)
    }
}
