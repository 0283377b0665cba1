/*
 * Forwards only the true values of a shared boolean flow; false values are dropped, not mapped.
 */
package app.dependencies

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharedFlow

class FilteredBooleanFlow(private val upstream: SharedFlow<Boolean>) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        // Collecting a SharedFlow never completes on its own, so this suspends until the collector
        // is cancelled.
        upstream.collect(FilteredBooleanFlowCollector(collector))
    }

    class FilteredBooleanFlowCollector(private val downstream: FlowCollector<Boolean>) :
        FlowCollector<Boolean> {
        override suspend fun emit(value: Boolean) {
            if (value) {
                downstream.emit(value)
            }
        }
    }
}
