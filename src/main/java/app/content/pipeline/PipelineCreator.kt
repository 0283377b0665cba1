package app.content.pipeline

import app.content.ContentRequest
import app.content.ContentRequest2
import app.content.stack.ContentStack
import app.content.stack.updateNavigationParentOfCurrentContent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

/**
 * A pipeline's entry for content requests and its view of the content to show. Each request goes
 * through the [intake]'s handler chain; what the chain puts on the stack is pushed onto [stack],
 * and [stateFlow] is the request on top of the stack, which the tab shows.
 */
class PipelineCreator(private val intake: ContentRequestIntake, private val stack: ContentStack) {

    init {
        // The intake replays its last request, so the one it took before this runs is pushed too.
        stack.scope.launch {
            intake.contentRequestState.flow.collect { request ->
                stack.pushContent(request as ContentRequest)
                (request as? ContentRequest2)?.navigationParent?.let { stack.updateNavigationParentOfCurrentContent(it) }
            }
        }
    }

    /** The request on top of the stack; a new collector gets the current one at once. */
    val stateFlow: Flow<ContentRequest> = stack.stackState.filterNotNull().map { it.request }

    fun create(request: ContentRequest2): ContentRequestResult = intake.handleContentRequest(request)

    fun handle(request: ContentRequest): ContentRequestResult = intake.handleContentRequest(request)

    fun handleContentRequest2(request: ContentRequest): ContentRequestResult = intake.handleContentRequest(request)
}
