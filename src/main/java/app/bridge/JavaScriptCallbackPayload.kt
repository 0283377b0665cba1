package app.bridge

import app.error.ErrorInfo
import org.json.JSONObject

/**
 * The answer to one bridge command: the page's callback [callbackId] gets [result] or [error].
 */
data class JavaScriptCallbackPayload(
    @JvmField val callbackId: Int,
    @JvmField val result: JSONObject? = null,
    @JvmField val error: ErrorInfo? = null,
) {
    /** An answer without error; [defaults] is the mask of the arguments left out, unused. */
    constructor(callbackId: Int, result: JSONObject?, @Suppress("UNUSED_PARAMETER") defaults: Int) :
        this(callbackId, result, null)
}
