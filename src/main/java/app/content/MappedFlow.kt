/*
 * Maps each value of a StateFlow to the content of its ContentPayload. A null value stays null,
 * and a value of any other type fails the cast when it is emitted.
 */
package app.content

import app.api.Content
import app.api.ContentPayload
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow

class MappedFlow(private val upstream : StateFlow<Any?>) : Flow<Content?> {
    class MappingCollector(private val downstream: FlowCollector<Content?>) : FlowCollector<Any?> {
        override suspend fun emit(value: Any?) {
            downstream.emit((value as ContentPayload?)?.content)
        }
    }
    override suspend fun collect(collector: FlowCollector<Content?>) {
        upstream.collect(MappingCollector(collector))
    }
}
