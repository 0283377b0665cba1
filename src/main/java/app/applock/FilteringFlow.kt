/*
 * Narrows an untyped event flow to foreground-entry events by wrapping the downstream collector,
 * so filtering happens as each upstream value is emitted and collection ends when the upstream
 * ends.
 */
package app.applock

import app.activity.ActivityLifecycleMonitor.ActivityEvent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Passes on only FirstEnteringForeground events from the upstream flow.
class FilteringFlow(
    private val upstream: Flow<Any>
) : Flow<ActivityEvent.FirstEnteringForeground> {

    override suspend fun collect(collector: FlowCollector<ActivityEvent.FirstEnteringForeground>) {
        val filteringCollector = FilteringCollector(collector)
        upstream.collect(filteringCollector)
    }

    class FilteringCollector(
        private val downstream: FlowCollector<ActivityEvent.FirstEnteringForeground>
    ) : FlowCollector<Any> {

        /**
         * Other values are dropped without suspending; matches are emitted in upstream order.
         */
        override suspend fun emit(value: Any) {
            if (value is ActivityEvent.FirstEnteringForeground) {
                downstream.emit(value)
            }
        }
    }
}
