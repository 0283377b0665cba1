package app.bridge

import android.content.Intent
import kotlinx.coroutines.CoroutineScope

/**
 * The native side of a page's bridge: it answers the page's callbacks and starts activities for
 * the commands that need one.
 */
interface JavaScriptBridge {
    /** The scope of the page's view model; work for the page ends with it. */
    val coroutineScope: CoroutineScope

    /** Sends [payload] to the page's callback. */
    fun dispatchPayload(payload: JavaScriptCallbackPayload)

    /** The same as [dispatchPayload], as the dialog listeners call it. */
    fun dispatch(payload: JavaScriptCallbackPayload) = dispatchPayload(payload)

    /** The same as [dispatchPayload], as the choice dialog calls it. */
    fun respond(payload: JavaScriptCallbackPayload) = dispatchPayload(payload)

    /** Starts [intent] for [requestCode] and hands its result to [handler]. */
    fun startActivityForHandler(intent: Intent, handler: ActivityResultHandler?, requestCode: Int)
}
