/*
 * Turns the nullable stack state into a flow of stack sizes and emits nothing while the state is
 * null; ContentStack turns it into sizeFlow, which starts at 0.
 */
package app.content.stack

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow

class ContentStackSizeFlow(val source: MutableStateFlow<PopState?>) : Flow<Int> {
    override suspend fun collect(collector: FlowCollector<Int>) {
        source.collect(ContentStackSizeCollector(collector))
    }

    class ContentStackSizeCollector(
        val downstream: FlowCollector<Int>
    ) : FlowCollector<PopState?> {
        override suspend fun emit(value: PopState?) {
            value?.stack?.size?.let {
                downstream.emit(it)
            }
        }
    }
}
