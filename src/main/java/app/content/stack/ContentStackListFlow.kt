/*
 * Adapts a shared flow of PopState into a flow of each state's stack list by wrapping the
 * downstream collector; ContentStack feeds it a replay-1 share and turns it into listFlow.
 */
package app.content.stack

import app.content.ContentRequest
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharedFlow

class ContentStackListFlow(val source: SharedFlow<PopState>) : Flow<List<ContentRequest>> {
    override suspend fun collect(collector: FlowCollector<List<ContentRequest>>) {
        source.collect(ContentStackListCollector(collector))
    }

    class ContentStackListCollector(
        val downstream: FlowCollector<List<ContentRequest>>
    ) : FlowCollector<PopState> {
        override suspend fun emit(value: PopState) {
            downstream.emit(value.stack)
        }
    }
}
