package androidx.lifecycle

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext

/**
 * Runs [block] on a [PausingDispatcher] whose work only proceeds while [lifecycle] is at least in
 * [minState].
 */
internal suspend fun <T> whenStateAtLeast(
    lifecycle: Lifecycle,
    minState: Lifecycle.State,
    block: suspend CoroutineScope.() -> T,
): T = withContext(Dispatchers.Main.immediate) {
    // A missing Job fails fast here with this message, before the dispatcher or controller is
    // created.
    val job = checkNotNull(coroutineContext[Job]) { "when[State] methods should have a parent job" }
    val dispatcher = PausingDispatcher()
    val controller = LifecycleController(lifecycle, minState, dispatcher.dispatchQueue, job)
    try {
        withContext(dispatcher, block)
    } finally {
        // Runs on every exit, including when block throws or is cancelled.
        controller.finish()
    }
}
