/*
 * Emits Unit for each true value passed by the filtered boolean flow, a bare event signal.
 */
package app.dependencies

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class UnitFlow(private val upstream: FilteredBooleanFlow) : Flow<Unit> {
    override suspend fun collect(collector: FlowCollector<Unit>) {
        upstream.collect {
            collector.emit(Unit)
        }
    }
}
