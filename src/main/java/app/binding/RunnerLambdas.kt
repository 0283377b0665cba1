package app.binding

import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.asFlow
import app.bridge.JavaScriptBridge
import app.content.ContentRequest2
import app.content.pipeline.BasePipeline
import app.content.pipeline.ContentRequestResult
import app.content.pipeline.WebViewPipeline
import app.web.WebViewHost
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** A page's holder in the tab: its screen's view model, whose page state is the page. */
typealias WebViewPipelineHolder = ContentScreenViewModel

/** The page shown on the screen. */
val ContentScreenViewModel.liveData get() = pageState

/** Hands the page's own requests (a reload, a URL it asks for) to its pipeline, through [ContentRequestCreator]. */
class PipelineHandler(session: BrowserSessionModel, pipeline: BasePipeline) : (ContentRequest2) -> ContentRequestResult {
    private val creator = ContentRequestCreator(session, pipeline)

    override fun invoke(request: ContentRequest2) = creator.invoke(request) as ContentRequestResult
}

/** Hands the links a page follows to its pipeline while the page is alive, through [ContentRequestHandler]. */
class ViewModelPipelineHandler(viewModel: WebViewViewModel, session: BrowserSessionModel, pipeline: BasePipeline) :
    (ContentRequest2) -> ContentRequestResult {
    private val handler = ContentRequestHandler(viewModel, session, pipeline)

    override fun invoke(request: ContentRequest2) = handler.invoke(request) as ContentRequestResult
}

/** Makes a page's JavaScript bridge, through [ContentSelectionHandler]. */
class ScopeHandler(session: BrowserSessionModel, scope: CoroutineScope) : (WebViewViewModel) -> JavaScriptBridge {
    private val handler = ContentSelectionHandler(session, scope)

    override fun invoke(viewModel: WebViewViewModel) = handler.invoke(viewModel) as JavaScriptBridge
}

/** Makes the JavaScript bridge of [viewModel]'s page, through [JavaScriptBridgeProvider]. */
class ViewModelScopeHandler(session: BrowserSessionModel, scope: CoroutineScope, viewModel: WebViewViewModel) :
    () -> JavaScriptBridge {
    private val provider = JavaScriptBridgeProvider(session, scope, viewModel)

    override fun invoke() = provider.invoke() as JavaScriptBridge
}

/** Whether a link is the page the pipeline shows, where the web view moves by itself. */
class PipelineMatcher(private val pipeline: WebViewPipeline) : (WebViewHost) -> Boolean {
    override fun invoke(link: WebViewHost): Boolean =
        pipeline.pipelineContext?.listFlow?.value?.lastOrNull()?.content?.baseUrl() == link.baseUrl() &&
            link.url.contains('#')
}

/**
 * Shows a page's full-screen view (a video) in the screen's container, and hides it again: the
 * tree's [ActivityCallback], under the name the page builder calls it by.
 */
@Suppress("FunctionName", "UNCHECKED_CAST")
fun FullScreenContainerProvider(session: BrowserSessionModel, getContainer: () -> ViewGroup?): (View?) -> Unit =
    ActivityCallback(session, getContainer) as (View?) -> Unit

/** Puts the page's title on the toolbar while its tab is the one shown. */
class ToolbarUpdateCollector(
    private val viewModel: WebViewViewModel,
    private val isActivePipeline: (WebViewPipeline) -> Boolean,
    private val pipeline: WebViewPipeline,
    private val updateToolbar: suspend (String?) -> Unit,
    @Suppress("UNUSED_PARAMETER") controller: InternalBrowserController,
    @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) =
        viewModel.titleLiveData.asFlow().collect { if (isActivePipeline(pipeline)) updateToolbar(it) }
}
