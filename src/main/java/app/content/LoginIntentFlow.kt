package app.content

import app.activity.ActivityResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Stream transformation: Filters [ActivityResult] for request code 30 and result code 0
 * whose data carries a "LoginActivity" extra.
 */
class LoginIntentFlow(
    private val source: Flow<ActivityResult>
) : Flow<ActivityResult> {
    /**
     * Results that fail the filter are dropped, not passed on.
     */
    override suspend fun collect(collector: FlowCollector<ActivityResult>) {
        source.collect(LoginIntentFilter(collector))
    }

    /** Emits login results whose data carries a "LoginActivity" extra. */
    private class LoginIntentFilter(
        private val collector: FlowCollector<ActivityResult>
    ) : FlowCollector<ActivityResult> {
        override suspend fun emit(value: ActivityResult) {
            // All three checks must pass. Null data or null extras fails the last check, and only
            // the key's presence matters, never its value.
            if (value.requestCode == 30 &&
                value.resultCode == 0 &&
                value.data?.extras?.containsKey("LoginActivity") == true
            ) {
                collector.emit(value)
            }
        }
    }
}
