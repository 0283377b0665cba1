/*
 * Emits Unit into the refresh view model's events flow and can be called either directly or as a
 * suspend function of a CoroutineScope.
 */
package app.content

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

class RefreshConnectivityJob(
    private val refreshViewModel: ConnectivityMessageViewModel,
) : suspend (CoroutineScope) -> Unit {
    /** For Java callers that launch it as a coroutine block. */
    constructor(refreshViewModel: ConnectivityMessageViewModel, @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?) :
        this(refreshViewModel)

    /**
     * The scope argument is ignored, so both entry points perform the same emit.
     */
    override suspend fun invoke(scope: CoroutineScope) = invoke()

    suspend operator fun invoke() {
        refreshViewModel.events.emit(Unit)
    }
}
