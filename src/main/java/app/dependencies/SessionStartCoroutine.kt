package app.dependencies

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * The body that [SessionStartInvoker] runs on the main thread when the API sequencer starts: it
 * waits for an internet connection, showing the no-connection dialog while there is none.
 */
class SessionStartCoroutine(
    private val dependencies: EntryPointDependenciesImpl,
    @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = dependencies.requireInternetConnectionWithMessage()
}
