package app.flow

import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * A shared flow that Java code emits into without suspending: [emit] uses the flow's buffer, so it
 * only fails when the buffer is full.
 */
class ActivityResultSource(@JvmField val flow: MutableSharedFlow<Any?>) {

    /** Emits [value] at once; false when the buffer is full. */
    fun emit(value: Any?): Boolean = flow.tryEmit(value)
}
