package app.content

import app.content.StackAction.PopStackToEntry
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first
import kotlin.coroutines.Continuation

class AddContentRequestAction(
    private val owner: MultiContentController,
    private val index: Int,
    private val awaitPipeline: Boolean,
    private val request: ContentRequest
) : suspend (CoroutineScope) -> Unit {
    /** For Java callers that launch the action as a coroutine block. */
    constructor(
        owner: MultiContentController,
        index: Int,
        awaitPipeline: Boolean,
        request: ContentRequest,
        @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?,
    ) : this(owner, index, awaitPipeline, request)

    override suspend fun invoke(scope: CoroutineScope) = invoke()

    suspend operator fun invoke() {
        // Suspends until at least one pipeline exists. An index beyond the list then makes the
        // whole action a silent no-op.
        owner.state.first { it.pipelines.isNotEmpty() }
            .pipelines.getOrNull(index)
            ?.run {
                // When requested, waits until the pipeline's ready counter is positive.
                if (awaitPipeline) pipelineContext.sizeFlow.first { it > 0 }

                // For PopStackToEntry with a matcher, the newest matching existing request is
                // attached. Otherwise the request goes through unchanged.
                creator.handleContentRequest2(
                    when (request) {
                        is ContentStackRequest -> {
                            (request.stackAction as? PopStackToEntry)
                                ?.matcher
                                ?.let { matcher ->
                                    pipelineContext.listFlow.value.findLast { matcher(request, it) }
                                }
                                ?.let { request.copy(existingRequest = it) }
                                ?: request
                        }
                        else -> request
                    })
            }
    }
}

/** An action on the tabs' controller, which the controller runs ([processAction] in app.dependencies). */
typealias ControllerAction = suspend MultiContentController.() -> Unit

/**
 * The action that adds [request] to the pipeline at [index] of the controller that runs it; with
 * [awaitPipeline], once that pipeline's stack holds its first page.
 */
fun AddContentRequestAction(request: ContentRequest, index: Int, awaitPipeline: Boolean): ControllerAction =
    { AddContentRequestAction(this, index, awaitPipeline, request)() }
