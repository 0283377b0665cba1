package app.bottomnav

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOf

/**
 * The badges of the bottom tabs as one list, in the order of [badges]: a new list each time one
 * tab's badge changes, once every tab has a badge. No tabs give one empty list.
 */
class MergedBadgeFlow(private val badges: Array<Flow<BadgeState>>) : Flow<List<BadgeState>> {
    override suspend fun collect(collector: FlowCollector<List<BadgeState>>) =
        (if (badges.isEmpty()) flowOf(emptyList()) else combine(badges.toList()) { it.toList() }).collect(collector)
}
