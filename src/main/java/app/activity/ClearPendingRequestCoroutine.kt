package app.activity

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * The Settings button of the "location services are off" dialog: opens the location settings,
 * waits until the user comes back, then clears the requester's pending request and completes
 * [deferred] so that those waiting on the dialog go on.
 */
internal class ClearPendingRequestCoroutine(
    private val requester: EnableLocationServiceRequester,
    private val deferred: CompletableDeferred<Unit>,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        requester.requestEnableLocationServiceInSettings()
        requester.pendingResult = null
        deferred.complete(Unit)
    }
}
