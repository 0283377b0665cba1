package app.content

import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LiveData
import androidx.lifecycle.asFlow
import androidx.lifecycle.map
import app.activity.ActivityLifecycleMonitor
import app.binding.ContentScreenViewModel
import app.binding.TabbedContentViewModel
import app.content.error.ContentRequestErrorHandler
import app.content.pipeline.WebViewPipeline
import app.content.stack.ContentRequestViewModelLookup
import app.dependencies.ConnectionStateProvider
import com.morganstanleysample.app.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.plus
import app.activity.ActivityClassAndLifecycleEvent
import app.binding.WebViewViewModel
import app.binding.WebViewScrollToTopCoroutine
import androidx.lifecycle.ViewModel
import kotlin.coroutines.Continuation
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.filterNotNull
import app.binding.WebContentViewModel
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

class ContentPipelineController(
    coroutineScope: CoroutineScope,
    pipelineState: StateFlow<PipelineState>,
    @JvmField internal val tabbedContentViewModel: TabbedContentViewModel,
    connectionStateProvider: ConnectionStateProvider,
    private val refreshRequests: Flow<Unit>,
    private val activityLifecycleMonitor: ActivityLifecycleMonitor,
    private val contentRequestRunner: ContentRequestHandler,
    private val contentRequestErrorHandler: ContentRequestErrorHandler,
    internal val contentRequestViewModelLookup: ContentRequestViewModelLookup,
) : ContentController {
    data class PipelineViewModel(val pipeline: WebViewPipeline,
                                 val contentViewModel: ContentScreenViewModel,
                                 var isLoadingContent: Boolean = false)
    {
        /**
         * Whether the pipeline keeps what it shows when its tab is shown again: while its content
         * loads, a reload on show would only repeat that load.
         */
        @JvmField var preserveState = false
    }

    private val contentState: ConnectionStateProvider = connectionStateProvider

    private val screenView = coroutineScope + Dispatchers.Main

    /**
     * Shared eagerly so a value exists at once; until the upstream emits, it holds an empty list
     * with index -1.
     */
    @JvmField internal val pipelineStates: StateFlow<PipelineState> = pipelineState.stateIn(coroutineScope, SharingStarted.Eagerly, PipelineState(emptyList(), -1))

    /** The tabs' states, the top activity and the main screen's toolbar, as the Java pieces read them. */
    @JvmField
    val pipelineState = StateHolder(pipelineStates)

    @JvmField
    val activityHost = StateHolder(activityLifecycleMonitor.topActivity)

    @JvmField
    val toolbarHost: ConnectionStateProvider = connectionStateProvider

    /** Which pipeline is active, where a page's full-screen view goes, and the toolbar's update for a page's title. */
    private val isActivePipeline = ActivePipelineMatcher(1, this, Multi2::class.java, "isActivePipeline", "isActivePipeline(Lapp/content/pipeline/WebViewPipeline;)Z", 0) as (WebViewPipeline) -> Boolean
    private val fullScreenViewContainer = ScreenViewReference(0, this, Multi2::class.java, "getFullScreenViewContainer", "getFullScreenViewContainer()Landroid/view/ViewGroup;", 0) as () -> ViewGroup?
    private val updateToolbar = ContentRequestReference(2, this, Multi2::class.java, "updateToolbar", "updateToolbar(Ljava/lang/String;Lkotlin/coroutines/Continuation;)Ljava/lang/Object;", 0) as suspend (String?) -> Unit

    @JvmField internal var pipelines = emptyList<PipelineViewModel>()

    /**
     * The selected tab's LiveData is reduced to its id and shared eagerly; the value stays null
     * until the first tab emission.
     */
    @JvmField internal val activePipelineState = tabbedContentViewModel.selectedTab.map { tab -> tab.id }.asFlow().activePipelineState().stateIn(coroutineScope, SharingStarted.Eagerly, null)

    private val lifecycleEvents = activityLifecycleMonitor.events.moduleActivity().resumePause().toolbarUpdateState()

    /**
     * Returns true only when the top activity has this container and it holds children; it is then
     * emptied and hidden. No activity, no view or no children gives false.
     */
    override fun hideFullScreen(): Boolean = activityLifecycleMonitor.topActivity.value?.findViewById<ViewGroup>(R.id.screen_view_model_custom_view)?.takeIf { it.childCount > 0 }?.let { view ->
        view.removeAllViews()
        view.visibility = View.GONE
        true
    } ?: false

    /** Shows [request] in the pipeline of [viewModel], through [handleContentRequest]. */
    internal suspend fun runPipeline(request: ContentRequest, viewModel: PipelineViewModel) {
        suspendCoroutineUninterceptedOrReturn<Any?> { handleContentRequest(this, request, viewModel, it) }
    }

    // Runs the request through the pipeline; failures are reported on the stack entry's scope.
    private suspend fun loadContent(request: ContentRequest, viewModel: PipelineViewModel) {

        // Only the first two components are taken; isLoadingContent is updated on viewModel
        // itself.
        val (pipeline, contentViewModel) = viewModel
        val stackEntry = contentRequestViewModelLookup.lookup(request)
        // Set before the handler runs and cleared in finally, so it resets whether the request
        // succeeds or throws.
        viewModel.isLoadingContent = true
        viewModel.preserveState = true
        try {
            contentRequestRunner.handle(stackEntry, contentViewModel, pipeline, isActivePipeline, fullScreenViewContainer, updateToolbar)
        } catch (failure: Throwable) {
            // launch returns at once, so this function does not wait for showFailure to finish.
            stackEntry.scope.launch { showFailure(failure, request, pipeline) }
        } finally {
            viewModel.isLoadingContent = false
            viewModel.preserveState = false
        }
    }

    companion object {
        /**
         * Shows [request] in the pipeline of [viewModel] for [controller]. [continuation] is the
         * caller's; the work runs with a [HandleContentRequestContinuation] as its completion, which
         * holds the pipeline and its screen and comes back here when the request is done (its
         * label's sign bit set, the arguments then null) to hand the outcome to the caller.
         */
        @JvmStatic
        fun handleContentRequest(controller: ContentPipelineController, request: ContentRequest?, viewModel: PipelineViewModel?, continuation: Continuation<Any?>): Any? {
            if (continuation is HandleContentRequestContinuation && continuation.label and Int.MIN_VALUE != 0) {
                continuation.label -= Int.MIN_VALUE
                return continuation.result
            }
            val state = HandleContentRequestContinuation(controller, continuation)
            state.owner = controller
            state.request = viewModel
            state.pipeline = viewModel?.pipeline
            state.tabbedViewModel = viewModel?.contentViewModel
            state.label = 1
            return suspend { controller.loadContent(request!!, viewModel!!) }.startCoroutineUninterceptedOrReturn(state)
        }
    }

    /** The pipelines' states, as the start-up collector follows them. */
    internal val updates: Flow<PipelineState> get() = pipelineStates

    internal val errorHandler: ContentRequestErrorHandler get() = contentRequestErrorHandler

    init {
        // Each new set of pipelines is loaded; pageshow and pagehide go to the active page.
        screenView.launch { Multi2InitCoroutine(this@ContentPipelineController)() }
        // Each refresh request reloads the page shown; a tab shown again reloads its page when
        // the page asks for it; pageshow and pagehide scripts run in the page shown.
        screenView.launch { refreshRequests.collectThrough(Multi2InitCancelJob(this@ContentPipelineController, null)::invoke) }
        screenView.launch { shownAgain().collectThrough(Multi2InitObserverJob(this@ContentPipelineController, null)::invoke) }
        screenView.launch { lifecycleEvents.collectThrough(Multi2InitJsEvaluator(this@ContentPipelineController, null)::invoke) }
        // The page shown (on a tab switch, a link or back in the tab) puts its title and the tab's
        // back action on the toolbar; its later title changes come through ToolbarUpdateCollector.
        screenView.launch { activePipelineState.filterNotNull().collect { updateToolbar(it.titleLiveData.value) } }
    }

    /**
     * Scrolls the page shown to its top when the tab at [index] is the one shown and is at its
     * first page; false (nothing done) otherwise.
     */
    fun scrollToTop(index: Int): Boolean {
        val state = pipelineStates.value
        if (index != state.activePipelineIndex || state.pipelines.getOrNull(index)?.pipelineContext?.sizeFlow?.value != 1) return false
        val page = activePipelineState.value ?: return false
        screenView.launch { WebViewScrollToTopCoroutine(page) }
        return true
    }

    /**
     * Reports [failure] of [request] with the error dialog, and takes the failed page off its
     * tab's stack when it is on top, so the stack holds the page still shown. The pop ends the
     * failed page's scope, which runs this: the report is not cancelled with it.
     */
    private suspend fun showFailure(failure: Throwable, request: ContentRequest, pipeline: WebViewPipeline) = withContext(NonCancellable) {
        Multi2ErrorHandlerCoroutine(this@ContentPipelineController, failure) {
            val stack = pipeline.pipelineContext
            if (stack?.listFlow?.value?.lastOrNull() == request) stack.goBack()
        }()
    }

    /** The page shown in the selected tab, as its index changes and as its tab loads pages. */
    @OptIn(ExperimentalCoroutinesApi::class)
    private fun Flow<Int>.activePipelineState(): Flow<WebViewViewModel?> =
        combine(this, tabbedContentViewModel.pages.asFlow()) { index, pages -> pages.getOrNull(index) }
            .flatMapLatest { page -> page?.let { (PageStateProvider.INSTANCE(it) as LiveData<*>).asFlow() } ?: flowOf(null) }
            .map { (it as? WebContentViewModel)?.webViewModel }

    /**
     * The page of each tab that is shown again: a page that the active pipeline state takes on
     * with another tab selected than the page before it (not the first page, nor pages loaded
     * within the tab).
     */
    private fun shownAgain(): Flow<ViewModel> = activePipelineState.filterNotNull()
        .map { tabbedContentViewModel.selectedIndex.value to it }
        .distinctUntilChangedBy { it.first }
        .drop(1)
        .map { it.second }

    /** Runs each value through a first-commit job (a suspend lambda that never suspends). */
    private suspend fun <T> Flow<T>.collectThrough(job: (T, Continuation<Unit>) -> Any?) =
        collect { value -> suspendCoroutineUninterceptedOrReturn<Unit> { job(value, it) } }

    private fun Flow<ActivityClassAndLifecycleEvent>.moduleActivity(): Flow<ActivityClassAndLifecycleEvent> =
        ModuleActivityFlow(this)

    private fun Flow<ActivityClassAndLifecycleEvent>.resumePause() = ResumePauseMapper(this)

    private fun Flow<Boolean>.toolbarUpdateState() = PageShowScriptFlow(this)
}
