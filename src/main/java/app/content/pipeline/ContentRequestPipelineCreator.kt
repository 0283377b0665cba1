package app.content.pipeline

import app.content.stack.PopState
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/**
 * The pipelines' factory ([ContentPipeline]) under the name its continuation
 * ([OnPopContentContinuation]) was written against: it follows each change of a pipeline's stack.
 */
abstract class ContentRequestPipelineCreator {

    /** What a change of a stack does to the pipelines' state. */
    internal abstract suspend fun popContent(popState: PopState, intake: ContentRequestIntake, reportError: (ContentRequestResult.NotHandled) -> Unit)

    /** Called for each change of a pipeline's stack, through [onPopContent] of the companion. */
    suspend fun onPopContent(popState: PopState, intake: ContentRequestIntake, reportError: (ContentRequestResult.NotHandled) -> Unit) {
        suspendCoroutineUninterceptedOrReturn<Any?> { onPopContent(this, popState, intake, reportError, it) }
    }

    companion object {
        /**
         * Follows [popState], a change of the stack of [intake]'s pipeline, for [pipeline].
         * [continuation] is the caller's; the work runs with an [OnPopContentContinuation] as its
         * completion, which holds the change and the intake and comes back here when the work is
         * done (its label's sign bit set, the arguments then null) to hand the outcome to the
         * caller.
         */
        @JvmStatic
        fun onPopContent(
            pipeline: ContentRequestPipelineCreator,
            popState: PopState?,
            intake: ContentRequestIntake?,
            reportError: ((ContentRequestResult.NotHandled) -> Unit)?,
            continuation: Continuation<Any?>,
        ): Any? {
            if (continuation is OnPopContentContinuation && continuation.continuationLabel and Int.MIN_VALUE != 0) {
                continuation.continuationLabel -= Int.MIN_VALUE
                return continuation.result
            }
            val state = OnPopContentContinuation(pipeline, continuation)
            state.popState = popState
            state.intake = intake
            state.continuationLabel = 1
            return suspend { pipeline.popContent(popState!!, intake!!, reportError!!) }.startCoroutineUninterceptedOrReturn(state)
        }
    }
}
