/*
 * Forwards only upstream integers equal to a fixed target. Each collection subscribes to upstream
 * through a private collector that checks every value before passing it on.
 */
package app.dependencies

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Filter operator: only emits values equal to [targetValue] from the upstream [Flow].
 */
internal class IntegerFilterFlow(
    private val upstream: Flow<Int?>,
    private val targetValue: Int
) : Flow<Int?> {

    override suspend fun collect(collector: FlowCollector<Int?>) {
        upstream.collect(IntegerFilterCollector(collector, targetValue))
    }

    private class IntegerFilterCollector(
        private val downstream: FlowCollector<Int?>,
        private val targetValue: Int
    ) : FlowCollector<Int?> {
        override suspend fun emit(value: Int?) {
            // Null never equals the non-null target, so with target 3, upstream 1, 3, null, 3
            // yields 3, 3.
            if (value == targetValue) {
                downstream.emit(value)
            }
        }
    }
}
