package app.content

import android.view.ViewGroup
import app.activity.ActivityLifecycleMonitor
import app.activity.ActivityResult
import app.binding.BrowserSessionModel
import app.binding.ContentScreenViewModel
import app.binding.WebContentViewModel
import app.content.error.ContentRequestErrorHandler
import app.content.pipeline.WebViewPipeline
import app.content.stack.PageEntry
import app.content.stack.StackEntry
import app.message.TransientMessageHelper
import app.page.ContentMessageRequest
import app.page.PageContent
import app.resources.ResourceProvider
import app.theme.SiteTheme
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/** The runner under the names of the tabs' controller, the page builder and the container. */
typealias ContentRequestHandler = ContentRequestRunner

typealias WebViewHolder = ContentRequestRunner

typealias ContentRequestRouter = ContentRequestRunner

/**
 * Shows the request on top of a pipeline's stack: a web page is fetched and put together as the
 * page's view models on the tab's screen ([WebRequestContinuation]). A request that fails is
 * thrown to the caller, which reports it through [errorHandler].
 *
 * @param webContentFactory what every page of a browser session shares.
 */
class ContentRequestRunner(
    @JvmField val webContentFactory: BrowserSessionModel,
    @JvmField val errorHandler: ContentRequestErrorHandler,
) {
    /** The handler of a failed request, under the name a response step shows its error dialog by. */
    val errorPresenter: ContentRequestErrorHandler get() = errorHandler

    /** Shows the request of [stackEntry] on [screenViewModel], the screen of [pipeline]'s tab. */
    suspend fun handle(
        stackEntry: StackEntry,
        screenViewModel: ContentScreenViewModel,
        pipeline: WebViewPipeline,
        isActivePipeline: (WebViewPipeline) -> Boolean,
        getFullScreenViewContainer: () -> ViewGroup?,
        updateToolbar: suspend (String?) -> Unit,
    ) {
        if (stackEntry is PageEntry) {
            suspendCoroutineUninterceptedOrReturn<Any?> {
                handleWebRequest(stackEntry, screenViewModel, pipeline, isActivePipeline, getFullScreenViewContainer, updateToolbar, it)
            }
        }
    }

    /**
     * Fetches the page of [pageEntry] and shows it on [viewModel] ([WebRequestContinuation]).
     * [continuation] is the caller's; the work runs with a [HandleWebRequestContinuation] as its
     * completion, which holds the call's arguments and comes back here when the page is shown (its
     * label's sign bit set, the arguments then null) to hand the outcome, a failure too, to the
     * caller.
     */
    @Suppress("UNCHECKED_CAST")
    fun handleWebRequest(
        pageEntry: PageEntry?,
        viewModel: ContentScreenViewModel?,
        pipeline: WebViewPipeline?,
        isActivePipeline: ((WebViewPipeline) -> Boolean)?,
        getFullScreenViewContainer: (() -> ViewGroup?)?,
        updateToolbar: (suspend (String?) -> Unit)?,
        continuation: Continuation<Any?>,
    ): Any? {
        if (continuation is HandleWebRequestContinuation && continuation.label and Int.MIN_VALUE != 0) {
            continuation.label -= Int.MIN_VALUE
            return continuation.result
        }
        val state = HandleWebRequestContinuation(this, continuation)
        state.runner = this
        state.pageEntry = pageEntry
        state.viewModel = viewModel
        state.pipeline = pipeline
        state.onResult = isActivePipeline
        state.onCancel = getFullScreenViewContainer
        state.onComplete = updateToolbar as Function2<*, *, *>?
        state.contentRequest = pageEntry!!.request
        state.label = 1
        return suspend {
            coroutineScope {
                WebRequestContinuation(
                    viewModel!!,
                    this@ContentRequestRunner,
                    pageEntry.request.contentKgoUrl,
                    pageEntry,
                    pipeline!!,
                    pageEntry.request,
                    isActivePipeline!!,
                    updateToolbar!!,
                    getFullScreenViewContainer!!,
                ).invoke(this)
            }
        }.startCoroutineUninterceptedOrReturn(state)
    }
}

// The session's parts under the names the page builder reads them by.
internal val BrowserSessionModel.themeFlow: Flow<SiteTheme> get() = siteTheme
internal val BrowserSessionModel.siteConfigFlow: Flow<PageContent> get() = cachedPageUpdates
internal val BrowserSessionModel.siteStateFlow: Flow<ContentMessageRequest> get() = updatedContentMessageRequests
internal val BrowserSessionModel.activityBridge: ResourceProvider get() = resourceProvider
internal val BrowserSessionModel.contentHandler: TransientMessageHelper get() = transientMessageHelper
internal val BrowserSessionModel.chromeCallbacks: ActivityLifecycleMonitor get() = activityLifecycleMonitor
internal val BrowserSessionModel.chromeDelegate: Flow<ActivityResult> get() = activityResults

@Suppress("UNCHECKED_CAST")
internal val BrowserSessionModel.messageHandler: suspend (String) -> Unit
    get() = function2Messenger as suspend (String) -> Unit

/** The page's web view model, under the name the page builder reads it by. */
internal val WebContentViewModel.webViewViewModel get() = webViewModel
