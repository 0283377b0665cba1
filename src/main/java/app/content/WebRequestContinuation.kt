/*
 * Builds the view model for one page request in a tab's pipeline and publishes it through the
 * holder's live data. It loads the page off the main thread and creates a WebViewViewModel from
 * the factory's theme, site config and handlers. It then attaches the web view and chrome clients,
 * a navigator binding, and collectors for the browser controls and the toolbar. Back and forward
 * from the controls use the web view's own history first and fall back to the pipeline's page
 * stack. The new model takes over the previous page's scroll position and becomes the entry's
 * current content before it is published.
 */
package app.content

import android.view.ViewGroup
import app.binding.ControlStateFlow
import app.binding.FullScreenContainerProvider
import app.binding.InternalBrowserControlCollector
import app.binding.InternalBrowserController
import app.binding.PipelineHandler
import app.binding.PipelineMatcher
import app.binding.ScopeHandler
import app.binding.ToolbarUpdateCollector
import app.binding.ViewModelPipelineHandler
import app.binding.ViewModelScopeHandler
import app.binding.WebContentViewModel
import app.binding.WebViewPipelineHolder
import app.binding.WebViewViewModel
import app.binding.liveData
import app.loader.WebContentLoadTask
import app.navigation.NavigatorBinding
import app.content.pipeline.WebViewPipeline as ContentPipeline
import app.events.ErrorEvent
import app.web.HttpRequestFactory
import app.web.WebViewHost
import app.request.RequestOptions
import app.tordelor.web.ContentWebChromeClient
import app.web.ContentWebViewClient
import app.content.stack.PageEntry as ContentPipelineState
import app.content.stack.PopState
import android.webkit.WebView
import androidx.lifecycle.asFlow
import app.binding.WebViewModelInitializer
import app.tordelor.web.NoWebController
import app.web.WebViewSettings
import app.web.WebViewState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class WebRequestContinuation(
    private val webViewModel: WebViewPipelineHolder,
    private val viewModel: WebViewHolder,
    private val contentKgoUrl: WebViewHost,
    private val webContentPipeline: ContentPipelineState,
    private val pipeline: ContentPipeline,
    private val contentStackRequest: ContentStackRequest,
    private val isActivePipeline: (ContentPipeline) -> Boolean,
    private val updateToolbar: suspend (String?) -> Unit,
    private val getFullScreenViewContainer: () -> ViewGroup?,
) {
    /**
     * The order matters: load, build and wire the model, then swap it into the entry, so the value
     * finally set on navUrlLiveData already has its clients, collectors and scroll position in
     * place.
     */
    suspend fun invoke(scope: CoroutineScope) {
        val navUrlLiveData = webViewModel.liveData
        val webContentFactory = viewModel.webContentFactory
        // The load task runs as the block on Dispatchers.Default, and this call suspends until it
        // returns the content data that the view model is built from.
        val webContentData = withContext(
            Dispatchers.Default,
            WebContentLoadTask(contentKgoUrl, viewModel.errorHandler, null, contentStackRequest.options) { link ->
                // A redirect to no web page goes to the stack's link chain, as a link the page follows.
                HttpRequestFactory.create(link)?.let { PipelineHandler(webContentFactory, pipeline)(ContentRequest2(it, RequestOptions(it.url, isNavigational = true))) }
            }
        )
        // The page entry's scope holds the view model and the controls' action collector, while
        // the browser-control collector below runs in the factory's scope.
        val viewModelScope = webContentPipeline.viewModelScope
        val requestKgoUrl = contentStackRequest.contentKgoUrl
        val controlStateFlow = ControlStateFlow(webContentFactory.themeFlow)
        val internalBrowserController = InternalBrowserController(controlStateFlow)
        val webViewViewModel = WebViewViewModel(
            viewModelScope,
            webContentData,
            webContentFactory.themeFlow,
            webContentFactory.siteConfigFlow,
            webContentFactory.siteStateFlow,
            webContentFactory.activityBridge,
            webContentFactory.contentHandler,
            PipelineHandler(webContentFactory, pipeline),
            webContentFactory.messageHandler,
            ScopeHandler(webContentFactory, viewModelScope),
        )
        // The page's title (its HTML title) for the toolbar, as the page is put together.
        webViewViewModel.titleLiveData.value = webContentData.data?.let { PAGE_TITLE.find(it) }?.groupValues?.get(1)
            ?.let { android.text.Html.fromHtml(it, 0).toString().trim() }
        // This collector is launched in the factory's scope, not in the page entry's scope.
        webContentFactory.coroutineScope.launch(
            block = InternalBrowserControlCollector(
                internalBrowserController,
                webViewViewModel,
                webContentFactory,
                null
            )
        )
        // These handlers and the matcher are bound to this pipeline and view model, and they go
        // into the ContentWebViewClient set below.
        val pageCallback = ViewModelScopeHandler(webContentFactory, viewModelScope, webViewViewModel)
        val pipelineCallback = ViewModelPipelineHandler(webViewViewModel, webContentFactory, pipeline)
        val pipelineMatcher = PipelineMatcher(pipeline)
        val navigator = pipeline.navigator
        // Back in the internal browser goes back in the page's web view, else to the page before
        // on the stack; forward in the web view, else to the page that a back took off the stack.
        val stackDepth = { pipeline.pipelineContext?.sizeFlow?.value ?: 1 }
        // This is non-null only when the stack's last change was a POP whose request is this
        // page's request; the last page removed by that pop is then the one forward brings back.
        val pageAhead = { pipeline.pipelineContext?.stackState?.value?.takeIf { it.kind == PopState.Kind.POP && it.request == contentStackRequest }?.removed?.lastOrNull() }
        // Before any page has loaded, only the stack can enable back. With no pipeline context,
        // stackDepth is 1, so back starts off.
        internalBrowserController.backEnabled.value = stackDepth() > 1
        // Each shown page recomputes both buttons, so a first page in the web view on a two-page
        // stack still enables back.
        val pageShown = { view: WebView ->
            // Where the page is: the page has loaded (its refresh spinner goes).
            webViewViewModel.pageLiveData.value = WebViewState(view.url, view.originalUrl)
            internalBrowserController.backEnabled.value = view.canGoBack() || stackDepth() > 1
            internalBrowserController.forwardEnabled.value = view.canGoForward() || pageAhead() != null
        }
        // A page the web view could not load: the page's message offers to load it in its place.
        val pageFailed = { url: String -> webViewViewModel.coroutineScope.launch { webViewViewModel.errorFlow.emit(ErrorEvent(url)) }; Unit }
        // Each request gets its own ContentWebViewClient, built with this pipeline's navigator and
        // the callbacks above.
        webViewViewModel
            .webViewClient
            .setValue(ContentWebViewClient(navigator, pageCallback, pipelineCallback, pipelineMatcher, pageShown, pageFailed))
        // The chrome client finds the full-screen container through the provider, which asks
        // getFullScreenViewContainer and may get null back.
        webViewViewModel
            .webChromeClient
            .setValue(
                ContentWebChromeClient(
                    webViewViewModel.coroutineScope,
                    webContentFactory.activityBridge,
                    webContentFactory.chromeCallbacks,
                    webContentFactory.chromeDelegate,
                    FullScreenContainerProvider(webContentFactory, getFullScreenViewContainer)
                )
            )
        // The view model's navigator binding wraps the same navigator that the web view client
        // uses.
        webViewViewModel
            .navigatorBinding
            .setValue(NavigatorBinding(navigator))
        // Toolbar updates are collected in the view model's own scope, with isActivePipeline, this
        // pipeline and updateToolbar passed in.
        webViewViewModel.coroutineScope.launch(
            block = ToolbarUpdateCollector(
                webViewViewModel,
                isActivePipeline,
                pipeline,
                updateToolbar,
                internalBrowserController,
                null
            )
        )
        // This pairs the web view model with its browser controls and the request's host; it
        // becomes the entry's current content.
        val webContentViewModel = WebContentViewModel(
            webViewViewModel, internalBrowserController, requestKgoUrl
        )
        // The page's address, title, progress and whether it can be reloaded reach the browser
        // controls of a page shown with them.
        WebViewModelInitializer(
            webViewViewModel,
            { _ -> webContentViewModel.showBrowserControl },
            webViewViewModel.configLiveData.value ?: WebViewSettings(),
            { url -> internalBrowserController.pageUrl.value = url },
            internalBrowserController,
        ).initialize(viewModelScope)
        // What the controls ask for is done to the page.
        viewModelScope.launch {
            internalBrowserController.actions.asFlow().collect { action ->
                val web = webViewViewModel.webControllerLiveData.value ?: NoWebController
                // If no web controller has been set, NoWebController is asked instead, so a
                // controls action never needs a null check.
                when (action) {
                    InternalBrowserController.ControlAction.GO_BACK ->
                        if (web.canGoBack()) web.goBack() else pipeline.pipelineContext?.goBack()
                    // Forward on the stack pushes the page that the last pop of this request
                    // removed; with none, the action does nothing.
                    InternalBrowserController.ControlAction.GO_FORWARD ->
                        if (web.canGoForward()) web.goForward() else pageAhead()?.let { pipeline.pipelineContext?.pushContent(it) }
                    InternalBrowserController.ControlAction.REFRESH -> webViewViewModel.reload()
                    // This opens the last URL the page reported, or the loaded content's URL when
                    // none has been reported yet.
                    InternalBrowserController.ControlAction.OPEN_IN_EXTERNAL_BROWSER ->
                        webContentFactory.urlHandler(internalBrowserController.pageUrl.value ?: webContentData.url)
                }
            }
        }
        // carry the scroll position over from the content shown before
        val currentContent = webContentPipeline.currentContent
        // Only a previous page that has its own web view model passes its scroll position on;
        // otherwise the new model keeps its default.
        if (currentContent != null) {
            val previousViewModel = currentContent.webViewViewModel
            if (previousViewModel != null) {
                webViewViewModel.scrollPosition = previousViewModel.scrollPosition
            }
        }
        // The scroll position has to be copied before this assignment, because afterwards
        // currentContent is the new model itself.
        webContentPipeline.currentContent = webContentViewModel
        // The binding scope is the page entry's scope, the same scope the web view model was built
        // in.
        webContentViewModel.bindingScope = webContentPipeline.viewModelScope
        // Published last, once the model is wired and installed as the entry's current content.
        navUrlLiveData.setValue(webContentViewModel)
    }
}

/**
 * Matches the first title element, ignoring case and across line breaks. The lazy group stops at
 * the first closing tag, so "<TITLE>A\nB</title>" gives group 1 "A\nB", which is then unescaped
 * and trimmed.
 */
private val PAGE_TITLE = Regex("<title[^>]*>(.*?)</title>", setOf(RegexOption.IGNORE_CASE, RegexOption.DOT_MATCHES_ALL))
