/*
 * Turns every ActivityResult from a LoginIntentFlow into a Cancellation; each collection of this
 * flow collects the upstream once.
 */
package app.content

import app.activity.ActivityResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class LoginEventMapper(private val upstream: LoginIntentFlow) : Flow<Cancellation> {

    override suspend fun collect(collector: FlowCollector<Cancellation>) {
        upstream.collect(LoginEventCollector(collector))
    }

    private class LoginEventCollector(private val downstream: FlowCollector<Cancellation>) : FlowCollector<ActivityResult> {
        override suspend fun emit(value: ActivityResult) {
            // The result itself is ignored, so each result yields exactly one Cancellation.
            downstream.emit(Cancellation.instance)
        }
    }
}
