/*
 * Runs a PipelineUpdateJob in a child scope for each state whose pipelines differ from the
 * previous state's, and cancels an unfinished update when a newer state arrives.
 */
package app.content

import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChangedBy

/**
 * Key selector for distinctUntilChangedBy, so states that differ only in other fields are skipped.
 */
object Multi2SelectValue : Function1<PipelineState, Any> {
    override fun invoke(p1: PipelineState): Any = p1.pipelines
}

class Multi2InitCoroutine(
    private val multi: Multi2,
) {
    suspend operator fun invoke() {
        multi.updates
            .distinctUntilChangedBy(Multi2SelectValue)
            .collectLatest { state ->
                coroutineScope(PipelineUpdateJob(multi, state))
            }
    }
}
