/*
 * Exposes a shared PipelineState flow as a flow of activePipelineIndex values, mapping each state
 * as it is collected.
 */
package app.content

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharedFlow

class MappedIntFlow(
    val up: SharedFlow<PipelineState>,
) : Flow<Int> {
    override suspend fun collect(collector: FlowCollector<Int>) {
        up.collect { value ->
            collector.emit(value.activePipelineIndex)
        }
    }
}
