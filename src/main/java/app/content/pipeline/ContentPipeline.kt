package app.content.pipeline

import app.content.ContentRequest2
import app.content.ContentRequestHandlerPair
import app.content.StackAction
import app.content.stack.CacheAction
import app.content.stack.ContentRequestViewModelLookup
import app.content.stack.ContentStack
import app.content.stack.PopState
import app.handler.ContentRequestHandler
import app.request.RequestOptions
import app.web.WebViewHost
import kotlinx.coroutines.CoroutineScope
import timber.log.Timber

/**
 * Makes the parts of the tabs' (and the modal dialog's) pipelines: the content stacks, the handler
 * chain of each stack, and the intake that takes a tab's requests, starting with its root page.
 *
 * @param createContentStack makes a stack: modal or not, and the tag of its tab.
 */
class ContentPipeline @JvmOverloads constructor(
    @JvmField val scope: CoroutineScope,
    createContentStack: (Boolean, String) -> ContentStack,
    private val contentPresenter: () -> Any?,
    private val modalPresenter: () -> Any?,
    private val tabStackTracker: ContentRequestViewModelLookup?,
    private val modalStackTracker: ContentRequestViewModelLookup?,
    private val tabsBinding: () -> Any?,
    /** Takes the requests that no handler of a pipeline took. */
    val errorReporter: (ContentRequestResult.NotHandled) -> Unit = { Timber.w("not handled: %s", it) },
) : ContentRequestPipelineCreator() {
    /** Makes the content stacks. */
    class StackProvider(private val create: (Boolean, String) -> ContentStack) {
        fun obtain(isModal: Boolean, tag: String): ContentStack = create(isModal, tag)
    }

    val webViewProvider = StackProvider(createContentStack)

    /** The handler chain of [stack] and the record of its page's reports. */
    fun createClients(stack: ContentStack): ContentRequestHandlerPair = stack.pipeline

    /** The intake of a pipeline whose stack starts at [rootKgoUrl]. */
    fun createPipelineState(handler: ContentRequestHandler, rootKgoUrl: WebViewHost): ContentRequestIntake =
        ContentRequestIntake(
            handler,
            ContentRequest2(rootKgoUrl, RequestOptions(rootKgoUrl.url, isNavigational = true), StackAction.ReplaceEntireStack.instance),
            errorReporter,
        )

    /** Called for each change of a stack: the pages it removed lose their view models. */
    @Suppress("UNUSED_PARAMETER")
    override suspend fun popContent(popState: PopState, intake: ContentRequestIntake, reportError: (ContentRequestResult.NotHandled) -> Unit) {
        if (popState.removed.isNotEmpty()) {
            tabStackTracker?.send(CacheAction.Clear(popState.removed))
            modalStackTracker?.send(CacheAction.Clear(popState.removed))
        }
    }
}
