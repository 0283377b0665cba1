package reactive

import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * Hands each published value to the collectors of [flow] at that moment. Publishing never blocks:
 * the unbounded buffer takes values that a slow collector has not taken yet.
 */
open class ValueSubject<T>(replay: Int = 0) {
    val flow = MutableSharedFlow<T>(replay, extraBufferCapacity = Int.MAX_VALUE)

    fun publish(value: T) {
        flow.tryEmit(value)
    }
}
