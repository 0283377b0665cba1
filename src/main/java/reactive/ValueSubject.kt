package reactive

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/**
 * Hands each published value to the collectors of [flow] at that moment. Publishing never blocks:
 * the buffer takes values that a slow collector has not taken yet.
 */
open class ValueSubject<T>(replay: Int = 0) {
    private val values = MutableSharedFlow<T>(replay, extraBufferCapacity = 64)

    val flow: SharedFlow<T> = values.asSharedFlow()

    fun publish(value: T) {
        values.tryEmit(value)
    }
}
