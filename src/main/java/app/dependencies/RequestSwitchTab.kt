/*
 * A suspend function object that adds a content request to the content pipeline and, when a tab
 * index is given, switches the active tab. The request is launched in the caller's scope, after
 * awaitNetworkAndDelay when an index exists. The tab switch is queued on the pipeline's own scope
 * at once, so it can happen before content loads, and invoke returns without waiting for either.
 */
package app.dependencies

import app.content.AddContentRequestAction
import app.content.ContentRequest
import app.content.ControllerAction
import app.content.MultiContentController
import app.content.UpdateActiveIndex
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.coroutines.Continuation

class RequestSwitchTab(
    private val tabIndex: Int?,
    private val dependencies: EntryPointDependenciesImpl,
    private val contentRequest: ContentRequest
) : suspend (CoroutineScope) -> Unit {
    /** For Java callers that launch the switch as a coroutine block ([ErrorHandlerInvoker]). */
    constructor(
        tabIndex: Int?,
        dependencies: EntryPointDependenciesImpl,
        contentRequest: ContentRequest,
        @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?,
    ) : this(tabIndex, dependencies, contentRequest)

    override suspend fun invoke(scope: CoroutineScope) {
        scope.launch {
            // With no tab index the request goes to the pipeline without waiting.
            tabIndex?.let { dependencies.awaitNetworkAndDelay(it) }
            dependencies.getContentPipeline().let {
                val action =
                    AddContentRequestAction(contentRequest, it.state.value.activePipelineIndex, true)
                it.scope.launch {
                    it.processAction(action)
                }
            }
        }
        //don't wait for loading, ok to switch over right away
        tabIndex?.let { index ->
            dependencies.getContentPipeline().let { pipeline ->
                pipeline.scope.launch {
                    pipeline.processAction(UpdateActiveIndex(index, false))
                }
            }
        }

    }
}

/** Runs [action] on the tabs' controller, in the caller's coroutine. */
suspend fun MultiContentController.processAction(action: ControllerAction) = action()
