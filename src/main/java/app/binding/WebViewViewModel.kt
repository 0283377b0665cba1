package app.binding

import android.webkit.WebChromeClient
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asFlow
import androidx.lifecycle.asLiveData
import androidx.lifecycle.map
import app.bridge.JavaScriptBridge
import app.bridge.JavaScriptCallbackPayload
import app.content.ContentRequest2
import app.content.StackAction
import app.content.pipeline.ContentRequestResult
import app.flow.EventFlow
import app.web.HttpRequestFactory as ResolvableIdentifier
import app.web.JsInterceptionBridge
import app.message.MessageDialog
import app.message.TransientMessageHelper
import app.page.PageContent
import app.request.RequestOptions
import app.page.UpdatedContentMessageRequest
import app.resources.ResourceProvider
import app.tordelor.web.LoadedPage
import app.web.PageState
import app.web.WebViewSettings
import webpage.PageSettings
import app.web.WebPageState
import java.util.concurrent.atomic.AtomicBoolean
import app.navigation.NavigatorBinding
import app.tordelor.web.WebController
import android.webkit.WebViewClient
import app.events.ErrorEvent
import kotlin.jvm.internal.FunctionAdapter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

class WebViewViewModel(
    @JvmField val scope: CoroutineScope,
    @JvmField val siteInfo: LoadedPage,
    siteTheme: Flow<*>,
    cachedPageUpdates: Flow<PageContent>,
    val updatedContentMessageRequests: Flow<UpdatedContentMessageRequest>,
    val resourceProvider: ResourceProvider,
    val transientMessageHelper: TransientMessageHelper,
    val navigateCallback: (request: ContentRequest2) -> ContentRequestResult,
    val makeDownloadRequest: suspend (uri: String) -> Unit,
    val contentStackCallback: (viewModel: WebViewViewModel) -> JavaScriptBridge
): ViewModel() {

    var activeDialog: MessageDialog? = null
    /**
     * Starts at zero.
     */
    @JvmField var pendingRequestCount = 0

    @JvmField val pageLiveData = MutableLiveData<PageState>()
    @JvmField val webChromeClientLiveData = MutableLiveData<WebChromeClient?>()
    val siteThemeLiveData = siteTheme.asLiveData()
    @JvmField val pageStateLiveData = MutableLiveData<JsInterceptionBridge>()
    @JvmField val alertLiveData = MutableLiveData<JavaScriptCallbackPayload?>()
    val mappedPage: LiveData<PageState> = pageLiveData
    val distinctPage = mappedPage.distinctUntilChanged()
    @JvmField val loadingLiveData = MutableLiveData<Boolean>()
    /**
     * Same instance as loadingLiveData, not a copy.
     */
    val loadingView = loadingLiveData

    // Cached page updates that belong to this site's URL
    private val filteredPageUpdates = ContentFlowFilter(cachedPageUpdates, this)
    val cachedUpdatesLiveData = EventFlow(filteredPageUpdates).asLiveData()
    /**
     * Forwards the requested URL of each matching cached update. The last emission from either
     * source sets urlLiveData.
     */
    private val urlUpdatesLiveData = EventFlow(ContentFlowMapper(filteredPageUpdates)).asLiveData()
    val urlLiveData = MediatorLiveData<String>().apply {
        addSource(mappedPage, LiveDataObserverAdapter(PageUrlForwarder(this)))
        addSource(urlUpdatesLiveData, LiveDataObserverAdapter(UpdatedUrlForwarder(this)))
    }

    val scrollToTopSource = MutableSharedFlow<Unit>()
    val scrollToTopLiveData = EventFlow(scrollToTopSource).asLiveData()
    /**
     * Starts as true, so observers see refreshing before the first update.
     */
    val refreshingLiveData = MutableLiveData<Boolean>(true)
    val contentUpdates = MutableSharedFlow<Unit>()
    val contentUpdatesFlow = EventFlow(contentUpdates)

    /**
     * Equality follows the wrapped function, so two adapters around the same function count as the
     * same observer.
     */
    class LiveDataObserverAdapter<T>(private val function: (arg: T) -> Unit): Observer<T>, FunctionAdapter {

        override fun getFunctionDelegate(): Function<*> {
            return function
        }

        override fun onChanged(value: T) {
            function(value)
        }

        override fun equals(other: Any?): Boolean {

            if (this === other) return true
            if (other is Observer<*> && other is FunctionAdapter) {
                return function == other.functionDelegate
            }
            return false
        }

        override fun hashCode(): Int {
            return function.hashCode()
        }

    }

    /**
     * Both coroutines run in the injected scope, not viewModelScope, so they live exactly as long
     * as that scope.
     */
    init {
        scope.launch {
            ConfigWatchCoroutine(this@WebViewViewModel).run()
        }
        scope.launch {
            ErrorStateCoroutine(this@WebViewViewModel).run()
        }
        // Once the page's web view tells where its page is, the page has loaded.
        scope.launch {
            pageLiveData.asFlow().collect { state ->
                launch(block = WebViewStateCollector(state, this@WebViewViewModel, null) as suspend CoroutineScope.() -> Unit)
            }
        }
    }

    /**
     * Sets loading to true and dismisses any open dialog before the URL is resolved. Navigation
     * happens only when the URL parses.
     */
    fun loadUrl(
        url: String? = null,
        contentStackManipulation: StackAction = StackAction.AddToContentStack.instance,
    ) {
        loadingLiveData.value = true
        activeDialog?.dismiss()

        // Falls back to the current page, then to the site's own URL
        val url = url ?: (mappedPage.value?.url as String?)?.takeIf { it.isNotBlank() } ?: siteInfo.url

        val uri = ResolvableIdentifier.parse(url)
        val request = uri?.let {
            val options = RequestOptions(
                optionsData = url,
                isNavigational = true,
            )
            ContentRequest2(
                resolvableIdentifier = it,
                options = options,
                step = contentStackManipulation,
                callback = contentStackCallback(this@WebViewViewModel)
            )
        }

        if(request != null) {
            navigateCallback.invoke(request)
        } else {
            loadingLiveData.value = false
        }
    }

    /**
     * Loads the page shown again, in place of itself on the stack ([url] in its place if given):
     * an offline page retried, or a page that asks to be reloaded each time it is shown.
     */
    fun reload(url: String? = null, contentStackManipulation: StackAction = StackAction.ReplaceStackHeadEntry.instance) =
        loadUrl(url, contentStackManipulation)

    companion object {
        /** [reload] as Java calls it with its defaults: bit 1 of [defaults] leaves [url] out. */
        @JvmStatic
        fun reload(viewModel: WebViewViewModel, url: String?, defaults: Int) =
            viewModel.reload(url.takeIf { defaults and 1 == 0 })
    }

    /** What the page says of itself that the app acts on ([PageSettings.page]). */
    @JvmField val pageState = PageSettings(siteInfo.info?.config)

    /** The page's web view clients, set when the page is put together. */
    @JvmField val webViewClient = MutableLiveData<WebViewClient?>()

    val webChromeClient: MutableLiveData<WebChromeClient?> get() = webChromeClientLiveData

    /** The page's `interception` script object; setting it hands its bridge to the web view. */
    val navigatorBinding = object : MutableLiveData<NavigatorBinding>() {
        override fun setValue(value: NavigatorBinding?) {
            super.setValue(value)
            pageStateLiveData.value = value?.bridge
        }
    }

    val coroutineScope: CoroutineScope get() = scope

    /** Hands the answers for the page's script to its web view, from any thread. */
    class PayloadPoster(private val target: MutableLiveData<JavaScriptCallbackPayload?>) {
        fun post(payload: JavaScriptCallbackPayload) = target.postValue(payload)
    }

    @JvmField val javaScriptCallbacks = PayloadPoster(alertLiveData)

    /** Follows the screen's lifecycle for the page's web view, once it is bound. */
    val webControllerLiveData = MutableLiveData<WebController?>()

    /** The page's title, for the toolbar. */
    @JvmField val titleLiveData = MutableLiveData<String?>()

    /** Scripts to run in the page, such as the pageshow and pagehide events. */
    val activityResultSource = MutableSharedFlow<String>(extraBufferCapacity = 8)

    /** The scripts as one-off results, for the web view's binder. */
    @JvmField val scriptFlow: Flow<app.event.PageResult<String>> = activityResultSource.map { app.event.PageResult(it) }

    /**
     * Where the page was scrolled to, carried to the page's next load: the scroll position that
     * the scroll collector writes and the binder restores ([pendingRequestCount]).
     */
    var scrollPosition: Int
        get() = pendingRequestCount
        set(value) { pendingRequestCount = value }

    /** The settings the page's web view is given; none until the site's configuration sets them. */
    val configLiveData = MutableLiveData<WebViewSettings>()

    /** Pages that failed to load; each shows a message with a button to load the page again. */
    val errorFlow = MutableSharedFlow<ErrorEvent>()

    /** Applies [settings] to the page's web view. */
    @Suppress("FunctionName")
    fun ApiResult(settings: WebViewSettings) {
        configLiveData.value = settings
    }

    /** Starts a download of a URL the page's web view hands over, in the view model's scope. */
    @JvmField val downloadRequest = UrlLinkHandler(this)

    /** The cached updates of this page, as one-off results, for the web view to load. */
    @JvmField val pageContentLiveData: LiveData<app.event.PageResult<PageContent>> = cachedUpdatesLiveData

    /** The site's theme, whose content background the web view takes. */
    @JvmField val themeLiveData: LiveData<*> = siteThemeLiveData

    /** Each request to scroll the page back to its top, as a one-off result. */
    @JvmField val pageResultLiveData: LiveData<app.event.PageResult<Unit>> = scrollToTopLiveData

    /**
     * Whether the page's web view is scrolled to its top, where a pull refreshes the page; the
     * web view's binder keeps it up to date through [searchInputHolder].
     */
    @JvmField val idle = AtomicBoolean(true)

    @JvmField val searchInputHolder = SearchInputHolder(this)

    /** The page's title, loading progress and whether it may be reloaded, for the browser controls. */
    val bindingStateLiveData = MediatorLiveData<WebPageState>().apply {
        val update = { value = WebPageState(titleLiveData.value, if (loadingLiveData.value == true) 0 else 100, loadingLiveData.value != true) }
        addSource(titleLiveData) { update() }
        addSource(loadingLiveData) { update() }
    }

    /**
     * Two instances for the same siteInfo are equal, whatever their other state.
     */
    override fun equals(other: Any?): Boolean {

        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as WebViewViewModel

        return siteInfo == other.siteInfo
    }

    override fun hashCode(): Int {
        return siteInfo.hashCode()
    }

}
