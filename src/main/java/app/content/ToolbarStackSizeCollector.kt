package app.content

import app.browser.AppUtils
import kotlinx.coroutines.channels.SendChannel

/**
 * Collects the pipeline states of [owner] and sends the stack size of each
 * state's pipeline into the channel.
 */
class ToolbarStackSizeCollector(
    private val owner: ContentInitializer
) {
    suspend fun collect(collector: SendChannel<Int>) {
        val lookup = ToolbarStackSizeLookup(collector)
        // One lookup is reused for every state; it holds only the channel.
        owner.pipeline.states.collectFlow { lookup.invoke(it) }
    }

    /** Collects the stack size of the pipeline behind a state. */
    private class ToolbarStackSizeLookup(
        private val collector: SendChannel<Int>
    ) {
        suspend fun invoke(pipelineState: PipelineState) {
            // A state that toClosedRange maps to null, or with no context or size flow, sends
            // nothing for that state.
            AppUtils.toClosedRange(pipelineState)?.pipelineContext?.sizeFlow?.collectFlow {
                ToolbarStackSizeEmitter(collector).invoke(it)
            }
        }
    }

    /** Sends the pipeline size into the channel. */
    private class ToolbarStackSizeEmitter(
        private val collector: SendChannel<Int>
    ) {
        suspend fun invoke(size: Int) {
            // send suspends while the channel cannot accept more, which holds back this size
            // collection.
            collector.send(size)
        }
    }
}
