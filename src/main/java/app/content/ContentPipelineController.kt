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
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.plus
import app.activity.ActivityClassAndLifecycleEvent
import app.binding.ScriptEvaluationCoroutine
import app.binding.WebContentViewModel
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

class ContentPipelineController(
    coroutineScope: CoroutineScope,
    pipelineState: StateFlow<PipelineState>,
    internal val tabbedContentViewModel: TabbedContentViewModel,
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

    private val contentState: ConnectionStateProvider = connectionStateProvider

    private val screenView = coroutineScope + Dispatchers.Main

    /**
     * Shared eagerly so a value exists at once; until the upstream emits, it holds an empty list
     * with index -1.
     */
    private val pipelineStates: StateFlow<PipelineState> = pipelineState.stateIn(coroutineScope, SharingStarted.Eagerly, PipelineState(emptyList(), -1))

    internal var pipelines = emptyList<PipelineViewModel>()

    /**
     * The selected tab's LiveData is reduced to its id and shared eagerly; the value stays null
     * until the first tab emission.
     */
    private val activePipelineState = tabbedContentViewModel.selectedTab.map { tab -> tab.id }.asFlow().activePipelineState().stateIn(coroutineScope, SharingStarted.Eagerly, null)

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

    // Runs the request through the pipeline; failures are reported on the stack entry's scope.
    internal suspend fun runPipeline(request: ContentRequest, viewModel: PipelineViewModel) {

        // Only the first two components are taken; isLoadingContent is updated on viewModel
        // itself.
        val (pipeline, contentViewModel) = viewModel
        val stackEntry = contentRequestViewModelLookup.lookup(request)
        // Set before the handler runs and cleared in finally, so it resets whether the request
        // succeeds or throws.
        viewModel.isLoadingContent = true
        try {
            contentRequestRunner.handle(stackEntry, contentViewModel, pipeline, this::isActivePipeline, this::getFullScreenViewContainer, this::updateToolbar)
        } catch (failure: Throwable) {
            // launch returns at once, so this function does not wait for showFailure to finish.
            stackEntry.scope.launch { showFailure(failure) }
        } finally {
            viewModel.isLoadingContent = false
        }
    }

    /** The pipelines' states, as the start-up collector follows them. */
    internal val updates: Flow<PipelineState> get() = pipelineStates

    internal val errorHandler: ContentRequestErrorHandler get() = contentRequestErrorHandler

    /** The title of the page on top of the active tab, for the main screen's toolbar. */
    val toolbarTitle = MutableStateFlow<String?>(null)

    init {
        // Each new set of pipelines is loaded; pageshow and pagehide go to the active page.
        screenView.launch { Multi2InitCoroutine(this@ContentPipelineController)() }
        screenView.launch {
            lifecycleEvents.collect { script -> activePipelineState.value?.webViewModel?.let { ScriptEvaluationCoroutine(it, script).run() } }
        }
    }

    private fun isActivePipeline(pipeline: WebViewPipeline): Boolean =
        pipelineStates.value.let { it.pipelines.getOrNull(it.activePipelineIndex) } == pipeline

    private fun getFullScreenViewContainer(): ViewGroup? =
        activityLifecycleMonitor.topActivity.value?.findViewById(R.id.screen_view_model_custom_view)

    private suspend fun updateToolbar(title: String?) {
        toolbarTitle.value = title
        // The main screen's toolbar, once the screen has one.
        withContext(Dispatchers.Main) { contentState.invoke()?.title?.value = title }
        // A page above the tab's first one gives the toolbar a back action, which pops it.
        val toolbar = contentState.invoke() ?: return
        val stack = pipelineStates.value.let { it.pipelines.getOrNull(it.activePipelineIndex) }?.pipelineContext ?: return
        withContext(Dispatchers.Main) { suspendCoroutineUninterceptedOrReturn<Any?> { Multi2UpdateToolbarJob(toolbar, stack, it).invoke(this, it) } }
    }

    private suspend fun showFailure(failure: Throwable) = Multi2ErrorHandlerCoroutine(this, failure)()

    /** The page shown in the selected tab, as its index changes and as its tab loads pages. */
    @OptIn(ExperimentalCoroutinesApi::class)
    private fun Flow<Int>.activePipelineState(): Flow<WebContentViewModel?> =
        combine(this, tabbedContentViewModel.pages.asFlow()) { index, pages -> pages.getOrNull(index) }
            .flatMapLatest { page -> page?.let { (PageStateProvider.INSTANCE(it) as LiveData<*>).asFlow() } ?: flowOf(null) }
            .map { it as? WebContentViewModel }

    private fun Flow<ActivityClassAndLifecycleEvent>.moduleActivity(): Flow<ActivityClassAndLifecycleEvent> =
        ModuleActivityFlow(this)

    private fun Flow<ActivityClassAndLifecycleEvent>.resumePause() = ResumePauseMapper(this)

    private fun Flow<Boolean>.toolbarUpdateState() = PageShowScriptFlow(this)
}
