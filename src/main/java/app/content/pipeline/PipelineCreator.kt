package app.content.pipeline

import app.binding.NavigationParentHandler
import app.content.ContentRequest
import app.content.ContentRequest2
import app.content.stack.ContentStack
import app.content.stack.PopState
import java.util.concurrent.ConcurrentLinkedQueue
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

/**
 * A pipeline's entry for content requests and its view of the content to show. Each request goes
 * through the [intake]'s handler chain; what the chain puts on the stack is pushed onto [stack],
 * and [stateFlow] is the request on top of the stack, which the tab shows. A page that names a
 * navigation parent is re-rooted under it once on the stack, through [pipeline]'s
 * [NavigationParentHandler].
 */
class PipelineCreator(
    private val intake: ContentRequestIntake,
    private val stack: ContentStack,
    private val pipeline: BasePipeline,
) {

    /** The tops a back brought up, handed to the intake only to be replayed there, not pushed. */
    private val poppedTo = ConcurrentLinkedQueue<ContentRequest>()

    init {
        // The intake replays its last request, so the one it took before this runs is pushed too.
        stack.scope.launch {
            intake.contentRequestState.flow.collect { request ->
                if (poppedTo.peek() === request) { poppedTo.poll(); return@collect }
                stack.pushContent(request as ContentRequest)
                navigationParentOf(request)?.let { NavigationParentHandler(pipeline).invoke(it) }
            }
        }
        // A back leaves the intake replaying the page it took off, which the next link would name as
        // the page it came from: the new top is replayed instead, at once (unconfined, as the stack
        // changes), before that page can show.
        stack.scope.launch(Dispatchers.Unconfined) {
            stack.stackState.collect {
                if (it?.kind != PopState.Kind.POP) return@collect
                poppedTo.add(it.request)
                intake.contentRequests.emit(it.request)
            }
        }
    }

    /**
     * The navigation parent of a request put on the stack: the link's `_kgourl_navigationparent`;
     * for a posted form (replayed by the page's web view client), the field of that name that the
     * page's script reported with the post ([BasePipeline.getNavigator]).
     */
    private fun navigationParentOf(request: Any?): String? = (request as? ContentRequest2)?.let {
        it.navigationParent ?: pipeline.navigator.navigationParent?.takeIf { _ -> it.options.method == "POST" }
    }

    /** The request on top of the stack; a new collector gets the current one at once. */
    val stateFlow: Flow<ContentRequest> = stack.stackState.filterNotNull().map { it.request }

    fun create(request: ContentRequest2): ContentRequestResult = intake.handleContentRequest(request)

    fun handle(request: ContentRequest): ContentRequestResult = intake.handleContentRequest(request)

    fun handleContentRequest2(request: ContentRequest): ContentRequestResult = intake.handleContentRequest(request)
}
