package app.flow

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.produce
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.withTimeoutOrNull

/**
 * Collects this flow, handing each value to [onCanceled], which ends the wait; when no value
 * comes within [delayMillis], collection stops and [onTimeout] runs instead. Once a value has
 * come, the rest are handed on without a time limit.
 */
suspend fun <T> Flow<T>.orTimeout(
    delayMillis: Long,
    onCanceled: suspend (T) -> Unit,
    onTimeout: suspend () -> Unit,
) = coroutineScope {
    val upstream = this@orTimeout
    val values = produce(capacity = Channel.UNLIMITED) { upstream.collect { send(it) } }
    val first = withTimeoutOrNull(delayMillis) { values.receiveCatching() }
    if (first == null) {
        values.cancel()
        onTimeout()
    } else {
        first.getOrNull()?.let { onCanceled(it) }
        // A closed channel ends the loop, and one closed by a failure rethrows it here.
        for (value in values) onCanceled(value)
    }
}
