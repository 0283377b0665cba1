package app.content

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * The third switchToTab argument is always false here.
 */
suspend fun updateActiveIndex(multi: Multi, index: Int, animate: Boolean) {
    multi.switchToTab(index, animate, false)
}

/** Makes [index] the active tab, as a coroutine block that Java code launches. */
class UpdateActiveIndex(
    private val multi: MultiContentController,
    private val index: Int,
    private val animate: Boolean,
    @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = updateActiveIndex(multi, index, animate)
}

/** The action that makes [index] the active tab of the controller that runs it. */
fun UpdateActiveIndex(index: Int, animate: Boolean): ControllerAction = { updateActiveIndex(this, index, animate) }
