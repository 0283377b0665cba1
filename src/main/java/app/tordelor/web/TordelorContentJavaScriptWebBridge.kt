/*
 * Connects JavaScript calls to the host app. Payloads go straight to the supplied callback.
 * Activity launches run in the given scope, then wait on the shared result flow for the first
 * result with the same request code and pass its data and result code to the handler.
 */
package app.tordelor.web

import android.content.Intent
import app.activity.ActivityResult
import app.bridge.ActivityResultHandler
import app.bridge.JavaScriptBridge
import app.bridge.JavaScriptCallbackPayload
import app.dependencies.GetActivityFunctionRef
import app.ui.support.startActivityWithFlags
import androidx.appcompat.app.AppCompatActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

internal class TordelorJavaScriptWebBridge(
    override val coroutineScope: CoroutineScope,
    activityResult: MutableSharedFlow<ActivityResult>,
    private val onNewJavaScriptCallbackPayload: (JavaScriptCallbackPayload) -> Unit,
    payloadSupplier: suspend () -> AppCompatActivity,
) : JavaScriptBridge {
    /**
     * Kept as a read-only Flow, so this class only reads results and never emits into the shared
     * flow.
     */
    private val activityResult: Flow<ActivityResult> = activityResult
    private val payloadSupplier: suspend () -> AppCompatActivity = payloadSupplier

    override fun dispatchPayload(payload: JavaScriptCallbackPayload) {
        onNewJavaScriptCallbackPayload(payload)
    }
    override fun startActivityForHandler(
        intent: Intent,
        handler: ActivityResultHandler?,
        requestCode: Int,
    ) {
        coroutineScope.launch {
            val activity = payloadSupplier()
            activity.startActivityWithFlags(intent, requestCode)
            // Collection starts only after the activity has been launched, and first() stops it
            // after one matching result, so each launch consumes exactly one result even when the
            // handler is null.
            ActivityResultFlow(activityResult.filterNotNull(), requestCode)
                .first()
                .also { handler?.handleResult(it.data, it.resultCode) }
        }
    }
}
