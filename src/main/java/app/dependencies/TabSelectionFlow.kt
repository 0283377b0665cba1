/*
 * Converts nullable counts into badge states: null or zero hide the badge, and any other value,
 * negatives included, shows a badge carrying that value, so 3 becomes a badge of 3.
 */
package app.dependencies

import app.bottomnav.BadgeState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class TabSelectionFlow(private val upstream: Flow<Int?>) : Flow<BadgeState> {
    override suspend fun collect(collector: FlowCollector<BadgeState>) {
        upstream.collect(TabSelectionFlowCollector(collector))
    }

    class TabSelectionFlowCollector(val downstream: FlowCollector<BadgeState>) :
        FlowCollector<Int?> {
        override suspend fun emit(value: Int?) {
            downstream.emit(
                when (value) {
                    null, 0 -> BadgeState.Hidden.INSTANCE //hide every time, if zero or unspecified
                    else -> BadgeState.Badge(value)
                }
            )
        }
    }
}
