/*
 * Suspends a producer until its channel is closed or it is cancelled, then always runs onClose;
 * the check refuses calls from any coroutine but the producer itself.
 */
package app.channels

import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

suspend fun ProducerScope<*>.awaitClose(onClose: () -> Unit) {
    check(kotlin.coroutines.coroutineContext[Job] === this) { "awaitClose() can only be invoked from the producer context" }
    try {
        suspendCancellableCoroutine<Unit> { cont ->
            invokeOnClose {
                cont.resume(Unit)
            }
        }
    } finally {
        onClose()
    }
}
