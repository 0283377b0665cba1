package app.content

import app.bottomnav.BadgeState
import kotlinx.coroutines.flow.Flow
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/**
 * Combines the messaging flag with the badge through [transform], a suspend lambda compiled to
 * Java, which Kotlin's own combine cannot take as a suspend function.
 */
internal fun combine(
    flow: Flow<Boolean>,
    flow2: Flow<BadgeState>,
    transform: ToolbarUserMenuBadgeCoroutine,
): Flow<BadgeState> = kotlinx.coroutines.flow.combine(flow, flow2) { useDefaultBadge, badge ->
    suspendCoroutineUninterceptedOrReturn { continuation -> transform.invoke(useDefaultBadge, badge, continuation) }
}
