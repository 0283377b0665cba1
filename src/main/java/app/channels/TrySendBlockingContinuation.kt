package app.channels

import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.channels.ChannelResult
import kotlinx.coroutines.channels.SendChannel

// Sends the element and reports a failed send as a closed channel result.
@OptIn(InternalCoroutinesApi::class)
suspend fun <E> SendChannel<E>.trySendBlockingContinuation(element: E): ChannelResult<Unit> {
    // runCatching catches every Throwable, including cancellation, so any failed send becomes a
    // closed result instead of throwing.
    val result = runCatching { send(element) }
    return if (result.isFailure) ChannelResult.closed(result.exceptionOrNull()) else ChannelResult.success(Unit)
}
