package app.activity.result

import androidx.activity.result.ActivityResultRegistry
import androidx.activity.result.contract.ActivityResultContract

class ActivityResultDispatcher(
    private val registry: ActivityResultRegistry,
    private val requestKey: Int,
    private val result: ActivityResultContract.SynchronousResult<*>
) : Runnable {

    override fun run() {
        // The registry looks up the key for the request code. With no callback for that key, it
        // stores the value as a pending result; otherwise it delivers the value only if the key
        // was still launched, so each result is consumed at most once.
        registry.dispatchResult(requestKey, result.value)
    }
}
