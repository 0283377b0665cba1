package app.content

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Wraps a [Flow] of [PipelineState] and maps it to a [Flow] of Int representing the number of pipelines.
 *
 * @param upstream A [Flow] of [PipelineState].
 */
internal class ListSizeFlow(private val upstream: Flow<PipelineState>): Flow<Int> {
	override suspend fun collect(collector: FlowCollector<Int>) = upstream.collect(SizeCollector(collector))

	private class SizeCollector(private val downstream: FlowCollector<Int>): FlowCollector<PipelineState> {
		override suspend fun emit(value: PipelineState) {
			// Emits one count per upstream state, even when the size repeats; an empty pipeline
			// list emits 0.
			downstream.emit(value.pipelines.size)
		}
	}
}
