package app.flow

import app.event.PageResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** Each value of [source] as a one-off [PageResult]. */
class EventFlow<T>(private val source: Flow<T>) : Flow<PageResult<T>> {
    override suspend fun collect(collector: FlowCollector<PageResult<T>>) =
        source.collect { collector.emit(PageResult(it)) }
}
