/*
 * Wraps an upstream flow of activity results so that each collection subscribes upstream through
 * an inner collector that forwards only results carrying one fixed request code.
 */
package app.tordelor.web

import app.activity.ActivityResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Passes on only the activity results whose request code matches.
internal class ActivityResultFlow(
    private val upstream: Flow<ActivityResult>,
    private val requestCode: Int,
) : Flow<ActivityResult> {
    override suspend fun collect(collector: FlowCollector<ActivityResult>) {
        upstream.collect(ActivityResultCollector(collector, requestCode))
    }
    private class ActivityResultCollector(
        private val downstream: FlowCollector<ActivityResult>,
        private val requestCode: Int,
    ) : FlowCollector<ActivityResult> {
        override suspend fun emit(value: ActivityResult) {
            // A result with another code is dropped without ending collection, so the downstream
            // keeps waiting until a matching result arrives.
            if (value.requestCode == requestCode) downstream.emit(value)
        }
    }
}
