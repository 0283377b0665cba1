package app.flow

import kotlinx.coroutines.flow.MutableSharedFlow

/** Makes the shared flows that Java code emits into. */
object FlowFactory {

    /**
     * A flow that replays the last [replay] values to new collectors and buffers
     * [extraBufferCapacity] more; the mask of defaulted arguments is not read.
     */
    @JvmStatic
    fun create(replay: Int, extraBufferCapacity: Int, @Suppress("UNUSED_PARAMETER") mask: Int): ActivityResultSource =
        ActivityResultSource(MutableSharedFlow(replay, extraBufferCapacity))
}
