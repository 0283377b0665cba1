package app.dependencies

import analytics.DeviceHeaderProvider
import analytics.DeviceHeaders
import analytics.DeviceInformation
import analytics.DeviceInformationProvider
import analytics.DeviceMetadataRepository
import android.content.Context
import android.content.pm.PackageManager
import app.activity.ActivityEventHandler
import app.activity.ActivityLifecycleMonitor
import app.activity.ActivityTracker
import app.api.ApiRepository
import app.api.ApiRequestRunner
import app.api.NewRequest
import app.api.SharedPrefsCache
import app.binding.ContentUiState
import app.site.SiteRequestRepository
import android.app.Application
import content.AuthController
import content.SettingsStore
import modal.ModalState
import app.content.ContentInitializer
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.MutableLiveData
import analytics.SinkHolder
import app.binding.NavigationMenuViewModel
import app.bottomnav.BadgeState
import app.handler.ContentRequestHandler
import app.api.NavigationMenuData
import login.LoginReferrerRepository
import theme.Theme
import timber.log.Timber
import toolbar.DrawerNavigationAction
import toolbar.NavigationAction
import kotlin.coroutines.Continuation
import kotlinx.coroutines.withContext
import app.content.MultiContentController
import app.content.NavigationRequestHandler
import app.content.ContentRequestRunner
import app.binding.BrowserSessionModel
import app.message.TransientMessageHelper
import app.navigation.ScriptBridgeFactory
import app.navigation.MessageSender
import app.navigation.BottomNavigationViewLocator
import app.page.ContentMessageRequest
import app.page.PageContent
import app.tabs.TabsBinding
import app.tabs.TabsViewModel
import app.tabs.selectedTab
import androidx.lifecycle.asFlow
import content.modal.ModalPresenter
import toolbar.ToolbarViewModel
import app.site.SiteRequest
import app.site.SiteSwitchRequest
import app.site.SiteData
import apps.AppSwitcher
import java.util.concurrent.atomic.AtomicBoolean
import app.api.LoginRedirect
import app.api.LoginState
import app.api.ResponseCache
import app.api.isSignInFailed
import app.api.isSignedIn
import app.api.isSignedOut
import app.applock.AppLockRepository
import app.applock.AppLockTimer
import app.applock.AppLockUi
import app.applock.DefaultAppLockRepository
import app.bottomnav.BottomNavigationViewModel
import app.binding.TabbedContentViewModel as BottomTabViewModel
import app.communicate.CommunicateRepository
import app.communicate.communicateGetRequest
import app.content.CompositeNavigationHandler
import app.content.ConnectivityController
import app.content.startOfflineBanner
import app.connectivity.ConnectivityStatus
import kotlinx.coroutines.Job
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async
import app.content.ContentDownloader
import app.content.ContentRequestHandlerPair as ContentPipeline
import app.content.MultiContentController as ContentPipelineController
import app.content.ContentPipelineState
import app.content.ContentRequest
import app.content.ContentRequestRouter
import app.content.LoginWorkflowDependencies
import app.content.MainContentController
import app.content.NavigationHandler
import app.content.TabContentController
import app.content.UrlOpener
import app.content.WebContentRequest
import app.content.ContentRequest2
import app.content.factory.ContentStackManager
import app.content.handler.CompositeContentRequestHandler
import app.content.stack.ContentStack
import app.content.stack.ContentStackTracker
import app.content.handlers.AuthenticationChallengeUiProvider
import app.content.handlers.ContactContentRequestHandler
import app.content.handlers.NativeContentRequestHandler
import app.content.handlers.PluginContentRequestHandler
import app.content.handlers.DownloadContentRequestHandler
import app.content.handlers.ExternalAppContentRequestHandler
import app.content.handlers.TabContentRequestHandler
import app.content.requesthandler.AppSwitchKgoUrlContentRequestHandler
import app.content.requesthandler.ExternalBrowserKgoUrlContentRequestHandler
import app.content.requesthandler.InternalBrowserKgoUrlContentRequestHandler
import app.content.requesthandler.PluginResultFunction
import app.content.requesthandler.SiteSwitchKgoUrlContentRequestHandler
import app.content.web.WebContentStackRequestHandler
import app.content.web.WebDownloadRequestHandler
import app.content.web.WebExternalAppRequestHandler
import app.content.web.WebFallbackRequestHandler
import app.dialog.DialogPresenter
import app.dialog.Message
import app.download.DownloadNotifications
import app.download.DownloadStorage
import app.garlelix.GarleLixLogRequestHandler
import app.garlelix.GarleLixNavigationRequestHandler
import app.garlelix.GarleLixReadyRequestHandler
import app.garlelix.LocationGarleLixContentRequestHandler
import app.garlelix.PageStateChangeGarleLixContentRequestHandler
import app.web.WebViewHost as KgoUrl
import app.web.HttpRequestFactory as KgoUrlFactory
import app.launcher.CompositeUrlLauncher
import app.launcher.DefaultUrlLauncher
import app.launcher.EmailUrlLauncher
import app.launcher.MarketUrlLauncher
import app.launcher.PhoneUrlLauncher
import app.launcher.UrlLauncher
import app.location.BestServiceLocationProvider
import app.location.LocationPermissionRequester
import app.location.LocationProvider
import app.location.LocationProviderLocationRepository
import app.location.LocationRequestConfig
import app.location.LocationRequestObserver
import app.network.ApiClient
import app.network.ApiRequestHeaders
import app.login.AppConfig
import app.host.HostActivity
import app.content.requesthandler.KgoUrlContentRequestHandlerDefaultFactory
import app.content.requesthandler.NativeHandlerFunction
import app.content.requesthandler.NativeHandlerProvider
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import app.content.LoginEventFlow
import app.content.LoginStateMapper
import app.login.biometric.BiometricAuthenticationChallengeUi
import app.login.biometric.BiometricLoginEvent
import tordelor.login.LoginContentRequestRouter
import tordelor.login.ExternalLoginContentPresenter
import injection.LoginKgoUrlProvider
import app.login2.CancelLoginParamsHandler
import app.login2.CompositeLoginParamsHandler
import app.login2.LoginActionHandler
import app.login2.LoginParams
import app.login2.LoginParamsHandler
import app.login2.LogoutLoginParamsHandler
import app.login2.ReturnApiParamsHandler
import app.network.AuthenticationHandler
import app.network.ContentRequestInfo
import app.network.status.observeNetworkStatus
import app.payload.PluginPayload
import app.plugin.PluginManager
import app.plugin.collectActivityResults
import app.push.registerPushTokens
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.filterIsInstance
import app.plugin.PluginRequest
import app.plugin.PluginResultDispatcher
import app.content.web.WebPluginRequestHandler
import app.preferences.Preferences
import app.preferences.SessionObserver
import app.presenter.ContentPresenter
import app.presenter.PresenterRegistry
import app.push.PushTokenRepository
import app.push.PushTokenStore
import app.resources.AndroidResourceProvider
import app.resources.ResourceProvider
import app.security.KeyManager
import readiness.BiometricReadyViewModel
import app.security.KeyStoreProvider
import app.session.LoginSessionHandler
import app.session.SessionController
import app.session.SignOutAction
import app.session.StartUrlProvider
import app.theme.SiteTheme
import app.tracking.MetadataUpdateThrottle
import app.usermenu.MenuLinkHandler
import app.usermenu.UserMenuPresenter
import com.morganstanleysample.app.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import app.content.requesthandler.ContentStackRequestHandler
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import app.api.Content
import app.content.MappedFlow
import app.content.MappedIntFlow
import app.content.TabIdFlow
import app.content.ToolbarImageLoader
import app.content.ToolbarImageUrlsCoroutine
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus
import welbemex.tordelor.application.TordelorApplication

@OptIn(DelicateCoroutinesApi::class)
class EntryPointDependenciesImpl(application: Application) : EntryPointDependencies {

    /**
     * This is shared across instances. The first instance fills DeviceInformationProvider.instance
     * under its lock, and later instances reuse that value instead of creating a new one.
     */
    private val deviceInformation: DeviceInformationProvider = synchronized(DeviceInformationProvider.lock) {
        DeviceInformationProvider.instance
            ?: UserIdProvider(this).also { DeviceInformationProvider.instance = it }
    }

    /**
     * This runs before context is assigned further down. The header lambda reads context only when
     * it is called, so it must not be invoked until construction has passed that property.
     */
    init {
        ApiClient.deviceHeaderProvider = DeviceHeaderProvider(
            { DeviceHeaders.create(context, provideDeviceMetadataRepository()) },
            deviceInformation
        )
    }

    @JvmField
    val context: Context = application.applicationContext

    val activityLifecycleMonitor: ActivityLifecycleMonitor by lazy { ActivityLifecycleMonitor() }

    /**
     * GlobalScope lives as long as the process, so nothing launched in it here is ever cancelled
     * by this class.
     */
    private val applicationScope: CoroutineScope = GlobalScope

    /**
     * The same scope, under the name the container's Java lambdas read.
     */
    @JvmField
    val coroutineScope: CoroutineScope = applicationScope

    companion object {
        /**
         * Waits until the tab bar shows the tab at [tabIndex], then 250 ms for the switch to
         * settle ([awaitTabSelected]). [continuation] is the caller's; the wait runs with a
         * [WaitForTabChangeContinuation] as its completion, which comes back here when the wait is
         * over (its label's sign bit set, [tabIndex] then unused) and hands the outcome, a failure
         * too, to the caller.
         */
        @JvmStatic
        fun awaitNetworkAndDelay(dependencies: EntryPointDependenciesImpl, tabIndex: Int, continuation: Continuation<Any?>): Any? {
            if (continuation is WaitForTabChangeContinuation && continuation.label and Int.MIN_VALUE != 0) {
                continuation.label -= Int.MIN_VALUE
                return continuation.result
            }
            val state = WaitForTabChangeContinuation(dependencies, continuation)
            state.label = 1
            return suspend { dependencies.awaitTabSelected(tabIndex) }.startCoroutineUninterceptedOrReturn(state)
        }

        /**
         * The plug-in handlers' bound reference to [requestNativeContentFromPlugin] calls in here
         * with its own continuation ([ContentSessionInvoker]): the request goes to the plug-in
         * services; answers [kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED] until a service
         * has taken it.
         */
        /** Opens a link of the user menu in the active tab, as a menu's link ([MenuSelectionHandler]). */
        @JvmStatic
        fun showUserMenu(di: EntryPointDependenciesImpl, kgoUrl: KgoUrl) = di.openKgoUrlFromMenu(kgoUrl)

        /** Opens a link of the drawer's menu in the active tab, as a menu's link ([MenuSelectionHandler2]). */
        @JvmStatic
        fun showMenu(di: EntryPointDependenciesImpl, kgoUrl: KgoUrl) = di.openKgoUrlFromMenu(kgoUrl)

        @JvmStatic
        fun emitAnalytics(di: EntryPointDependenciesImpl, request: WebContentRequest, continuation: Continuation<Unit>): Any? =
            suspend { di.requestNativeContentFromPlugin(request) }.startCoroutineUninterceptedOrReturn(continuation)

        /**
         * The handler chain of [contentStack], as the stacks' Java lambdas make it: [showInDialog]
         * takes its internal-browser pages; with none, the stack has no internal-browser handler.
         */
        @JvmStatic
        fun createContentPresenter(di: EntryPointDependenciesImpl, contentStack: ContentStack, showInDialog: ((ContentRequest) -> Unit)?): ContentPipeline =
            di.createContentPipeline(contentStack, null, showInDialog)
    }

    init {
        val monitor = activityLifecycleMonitor
        val eventHandler = ActivityEventHandler(monitor)
        // This collector runs for the life of the process.
        monitor.activityEvents.onEach { eventHandler.handle(it) }.launchIn(applicationScope)
    }

    val resourceProvider: ResourceProvider by lazy { AndroidResourceProvider(context.resources) }

    /**
     * With this buffer, emit never suspends and tryEmit succeeds while subscribers exist. There is
     * no replay, so a message emitted with no subscriber is lost.
     */
    private val messageEvents = MutableSharedFlow<Message>(extraBufferCapacity = Int.MAX_VALUE)

    /**
     * The activity results that the pages' bridges wait on (the message events), under the name
     * that the Java bridge factory (JavaScriptBridgeFactory) reads.
     */
    @JvmField
    val pageEvents: MutableSharedFlow<Message> = messageEvents

    private val presenterRegistry by lazy { PresenterRegistry() }

    private val pendingEvents = MutableSharedFlow<Unit>()

    /**
     * Where site switches are posted; the API sequencer loads each site asked for.
     */
    private val siteRequestRepository by lazy { SiteRequestRepository() }

    /**
     * Where site switches (`kgo://site/...`) are posted: the sequencer asks the hello of the site
     * that the sites list gives the switch's branch (a switch's own `url` is its path there). As an
     * app switch does ([ClearAllDataAction]), a switch closes the open dialog (the site selector's),
     * and it drops the legacy screens' menus of the site left ([SiteData]), so their next drawer
     * fetches the menus of the site in use.
     */
    private val siteSwitchRequests by lazy {
        SiteRequestRepository().also { switches ->
            switches.requests.onEach { switch ->
                apiRepository.sitesConfigs.value?.sites?.firstOrNull { it.contentBranchName == (switch as SiteSwitchRequest).branch }?.url?.let {
                    withContext(Dispatchers.Main) { listOf(contentPresenter, modalContentPresenter).forEach { it.currentDialog?.dismiss(); it.currentDialog = null } }
                    SiteData.setNavigationMenu(null); SiteData.setUserMenu(null)
                    siteRequestRepository.requests.emit(SiteRequest(it, switch.url))
                }
            }.launchIn(applicationScope)
        }
    }

    /**
     * Where app switches (`app:` links) are posted: the app's data is cleared first
     * ([ClearAllDataAction], which ends with [ClearAppConfigAction]'s signal on [resultFlow]), then
     * the new app's site is asked for.
     */
    private val appSwitchRequests by lazy {
        SiteRequestRepository().also { switches ->
            switches.requests.onEach { request ->
                coroutineScope {
                    val cleared = async(start = CoroutineStart.UNDISPATCHED) { resultFlow.first() }
                    withContext(Dispatchers.Main) { ClearAllDataAction(this@EntryPointDependenciesImpl).invoke() }
                    cleared.await()
                }
                siteRequestRepository.requests.emit(request)
            }.launchIn(applicationScope)
        }
    }

    /**
     * The cache of the API's responses, which the Java lambdas read as a lazy.
     */
    @JvmField
    val sessionStore: Lazy<SharedPrefsCache> = lazy { SharedPrefsCache(AppPreferencesProvider.INSTANCE) }

    /** The device's location, which the Java pieces (TimestampInvoker) read as a lazy. */
    @JvmField
    val locationProvider: Lazy<LocationProvider> = lazy {
        BestServiceLocationProvider(
            LocationPermissionRequester(context, activityLifecycleMonitor, messageEvents),
            activityLifecycleMonitor::getActivity
        )
    }

    private val appConfig by lazy {
        // This is null when the manifest declares no meta-data.
        val metaData = context.packageManager
            .getApplicationInfo(context.packageName, PackageManager.GET_META_DATA).metaData
        val sharedPreferences = context.getSharedPreferences(null as String?, Context.MODE_PRIVATE)
        AppConfig(metaData, sharedPreferences)
    }

    /** The settings store, as ClearAppConfigAction clears its URLs. */
    fun configStore(): AppConfig = appConfig

    private val pushTokenRepository by lazy { PushTokenRepository({ application }, { PushTokenStore() }) }

    private val loginRedirect = MutableStateFlow(LoginRedirect(""))

    /**
     * With no buffer, emit suspends until every subscriber has taken the value. With no subscriber
     * it returns at once and the value is lost. The same holds for the other unbuffered shared
     * flows in this class.
     */
    private val garleLixRequests = MutableSharedFlow<NewRequest>()

    private val pageStateChangeGarleLixKgoUrl = MutableSharedFlow<KgoUrl>()

    private val dialogPresenter by lazy {
        DialogPresenter(resourceProvider, activityLifecycleMonitor::getActivity)
    }

    /**
     * The reload lambda and function references look up their targets at call time. The plain
     * arguments, such as apiRequestRunner and dialogPresenter, are built together with
     * apiRepository.
     */
    val apiRepository: ApiRepository by lazy {
        ApiRepository(
            context,
            applicationScope,
            resourceProvider,
            apiRequestRunner,
            locationProvider.value,
            siteRequestRepository,
            loginRedirect,
            garleLixRequests,
            pageStateChangeGarleLixKgoUrl,
            ::createLocationRepository,
            dialogPresenter,
            { sessionStore.value },
            // The start waits for a connection, with the no-connection dialog while there is none.
            SessionStartInvoker(1, this, EntryPointDependenciesImpl::class.java, "requireInternetConnectionWithMessage", "requireInternetConnectionWithMessage(Lkotlin/coroutines/Continuation;)Ljava/lang/Object;", 0) as suspend () -> Unit,
            { pushTokenRepository.getToken() ?: "" }
        )
    }

    /**
     * Global preferences are fetched again on each call of the provider.
     */
    private val responseCache by lazy { ResponseCache { Preferences.getGlobalPreferences() } }

    val siteTheme: Flow<SiteTheme?> by lazy { ThemeFlow(apiRepository.siteConfig) }

    private val tabsViewModel by lazy {
        TabsViewModel(BottomNavigationMapFlow(siteTheme), provideTabBarHidden())
    }

    /** The tab bar's state, as the Java lambdas read it ([MenuIndexLookup]). */
    @JvmField
    val requestQueue: Lazy<TabsViewModel> = lazy { tabsViewModel }

    private val tabsBinding by lazy { TabsBinding(tabsViewModel) }

    private val bottomTabViewModel by lazy { BottomTabViewModel(contentStackFlow) }

    private val requestHeaders by lazy { ApiRequestHeaders() }

    private val apiRequestRunner by lazy { ApiRequestRunner(requestHeaders) }

    private val downloadNotifications by lazy { DownloadNotifications(context, resourceProvider) }

    private val downloadStorage by lazy { DownloadStorage(context, resourceProvider) }

    private val contentDownloader by lazy {
        ContentDownloader(context, applicationScope, downloadNotifications, downloadStorage, bottomNavigationLocator)
    }

    /** The download coordinator as a lazy, under the name a page's download (DownloadUrlContinuation) reads. */
    @JvmField
    val webContentDownloader: Lazy<ContentDownloader> = lazy { contentDownloader }

    private val urlOpener by lazy { UrlOpener(applicationScope, activityLifecycleMonitor::getActivity) }

    // Network status of the current activity, each change delivered after it held for a second.
    private val networkStatus = channelFlow {
        // The activity is read once, when collection starts. A later activity is not followed
        // until the flow is collected again.
        val context: Context = activityLifecycleMonitor.getActivity()
        // A status replaced within 1000 ms cancels its pending send. For example, offline for 0.5
        // s and then online sends only online.
        context.observeNetworkStatus().collectLatest { status ->
            delay(1000L)
            send(status)
        }
    }

    private val connectivityController by lazy {
        // Adding Dispatchers.Main runs the controller's coroutines on the main thread while
        // keeping the process-wide lifetime.
        ConnectivityController(networkStatus, resourceProvider, applicationScope + Dispatchers.Main)
    }

    /** The device's network status, which the no-connection dialog follows. */
    val networkStatusFlow: Flow<ConnectivityStatus> get() = networkStatus

    /**
     * The connectivity controller's wait for a connection: returns once the device is online; while
     * it is not, the no-connection dialog shows (Settings opens the wireless settings).
     */
    private suspend fun ConnectivityController.requireInternetConnection() =
        withContext(scope.coroutineContext) { InternetConnectionDialog(this@EntryPointDependenciesImpl).show() }

    /** The no-connection dialog that a request without network asks for, if it is not showing. */
    private var noConnectionMessage: Job? = null

    /** A request found no network: the no-connection dialog shows until the device is online. */
    @Synchronized
    private fun ConnectivityController.showNoConnectionMessage() {
        if (noConnectionMessage?.isActive != true) {
            noConnectionMessage = scope.launch { requireInternetConnection() }
        }
    }

    private val bottomNavigationClicks = MutableSharedFlow<Int>()

    private val bottomNavigationReselects = MutableSharedFlow<Int>()

    private val contentStackManager: ContentStackManager by lazy {
        ContentStackManager(
            applicationScope,
            ::createContentStack,
            { contentPresenter },
            { modalContentPresenter },
            tabStackTracker,
            modalStackTracker,
            { tabsBinding },
            // A link that no handler took: a missing plug-in is told to the user.
            { notHandled -> PluginNotFoundHandler(this).invoke(notHandled) }
        )
    }

    val contentPipelineController: ContentPipelineController by lazy {
        ContentPipelineController(applicationScope, contentStackManager)
    }

    private val bottomNavigationLocator by lazy {
        BottomNavigationViewLocator(activityLifecycleMonitor::getActivity, R.id.bottom_navigation)
    }

    private val communicateRepository by lazy {
        val communicateConfig = apiRepository.communicateConfig.asStateFlow()
        val client = ApiClient.getClient()
        CommunicateRepository(communicateConfig, client::communicateGetRequest)
    }

    /**
     * The pages' updates that the API client's callbacks report ([ApiClient.Callbacks]): requests
     * to show a page's content again, and a page's updated content, which the page showing that
     * address loads (WebViewViewModel's cached page updates).
     */
    val pluginResultFlow = MutableSharedFlow<ContentMessageRequest>()

    val pluginStateFlow = MutableSharedFlow<PageContent>()

    /**
     * What every page of the tabs and dialogs shares: h1 minimal, until the link routing builds
     * the request router with its handlers.
     */
    private val browserSessionModel by lazy {
        BrowserSessionModel(
            applicationScope,
            resourceProvider,
            activityLifecycleMonitor,
            messageEvents,
            TransientMessageHelper(activityLifecycleMonitor),
            contentStackFlow,
            pluginStateFlow,
            pluginResultFlow,
            { url -> urlOpener.open(url) },
            // Each page gets a bridge of its own from the bridge factory.
            ScriptBridgeFactory { scope, onPayload -> JavaScriptBridgeFactory(this).invoke(scope, onPayload) as app.bridge.JavaScriptBridge },
            // A page's download goes to the download coordinator.
            MessageSender { url, continuation -> DownloadUrlContinuation(this, null).invoke(url, continuation) },
            activityLifecycleMonitor.lifecycleFlow
        )
    }

    private val contentRequestRouter by lazy { ContentRequestRouter(browserSessionModel, dialogPresenter) }

    private val tabContentController by lazy {
        TabContentController(
            applicationScope,
            contentPipelineController.state,
            bottomTabViewModel,
            ConnectionStateProvider(this),
            // The offline banner's retry reloads the page shown.
            connectivityController.events.map {},
            activityLifecycleMonitor,
            contentRequestRouter,
            dialogPresenter,
            tabStackTracker
        )
    }

    private val tabStackTracker by lazy { ContentStackTracker(applicationScope) }

    private val modalStackTracker by lazy { ContentStackTracker(applicationScope) }

    private val navigationHandler by lazy {
        CompositeNavigationHandler(tabContentController, contentPipelineController)
    }

    private val pluginManager by lazy { PluginManager(applicationScope) }

    init {
        // An activity plug-in's answer (request 45, result 111 with its url) joins the plug-in results.
        pluginManager.collectActivityResults(messageEvents)
        // The activities' results, which TordelorBaseActivity publishes on the application's subject.
        (application as? TordelorApplication)?.subject?.flow?.filterIsInstance<Message>()?.onEach(messageEvents::emit)?.launchIn(applicationScope)
        // The push token is registered with the site once a hello names where, and again when it changes.
        apiRepository.registerPushTokens(applicationScope, pushTokenRepository.tokens(), appConfig.getString("AppId"))
    }

    /**
     * A plug-in link's request as the plug-in handler hands it on: a web content request goes to
     * the plug-in services with its arguments; another kind carries none and is not sent.
     */
    suspend fun requestNativeContentFromPlugin(request: ContentRequest) {
        (request as? WebContentRequest)?.let { requestNativeContentFromPlugin(it) }
    }

    /**
     * The plug-in handlers' bound references to [requestNativeContentFromPlugin]: one for the
     * native list's plug-in handler, one for the web list's.
     */
    @Suppress("UNCHECKED_CAST")
    private val nativePluginRequester = ContentSessionInvoker(2, this, EntryPointDependenciesImpl::class.java, "requestNativeContentFromPlugin",
        "requestNativeContentFromPlugin(Lapp/content/ContentRequest2;Lkotlin/coroutines/Continuation;)Ljava/lang/Object;", 0) as suspend (ContentRequest) -> Unit

    @Suppress("UNCHECKED_CAST")
    private val webPluginRequester = ContentSessionInvoker2(2, this, EntryPointDependenciesImpl::class.java, "requestNativeContentFromPlugin",
        "requestNativeContentFromPlugin(Lapp/content/ContentRequest2;Lkotlin/coroutines/Continuation;)Ljava/lang/Object;", 0) as suspend (ContentRequest) -> Unit

    /**
     * The content requests for the plug-in services: a service plug-in collects them and answers on
     * the plug-in results ([providePluginManager]).
     */
    fun providePluginRequests(): SharedFlow<PluginRequest> = pluginRequests

    private val deviceMetadataRepository by lazy {
        val pushTokenRepositoryProvider = DefaultPreferencesProvider3(this)
        // ApplicationInfo.metaData is null when the manifest declares no meta-data, and that null
        // is passed on unchanged.
        val metaData = context.packageManager
            .getApplicationInfo(context.packageName, PackageManager.GET_META_DATA).metaData
        DeviceMetadataRepository(pushTokenRepositoryProvider, metaData)
    }

    val urlLauncher: UrlLauncher by lazy {
        CompositeUrlLauncher(
            listOf(
                DefaultUrlLauncher(),
                EmailUrlLauncher(context) { dialogPresenter },
                PhoneUrlLauncher(context) { dialogPresenter },
                MarketUrlLauncher()
            )
        )
    }

    /**
     * This single instance is shared by provideTabBarHidden and tabsViewModel.
     */
    private val tabBarHidden by lazy { MutableStateFlow(false) }

    private val pluginRequests = MutableSharedFlow<PluginRequest>()

    val startUrlProvider: StartUrlProvider by lazy { StartUrlProvider { appConfig } }

    val contentPresenter: ContentPresenter by lazy {
        ContentPresenter(
            applicationScope,
            providePresenterRegistry(),
            contentStackFlow,
            dialogPresenter,
            activityLifecycleMonitor::getActivity,
            contentStackManager,
            contentRequestRouter,
            modalStackTracker
        )
    }

    private val modalContentPresenter: ContentPresenter by lazy {
        ContentPresenter(
            applicationScope,
            providePresenterRegistry(),
            contentStackFlow,
            dialogPresenter,
            activityLifecycleMonitor::getActivity,
            contentStackManager,
            contentRequestRouter,
            modalStackTracker
        )
    }

    /**
     * Delegates and init blocks run top to bottom, so this block must stay below every property it
     * forces. It builds apiRepository here, and contentPresenter::show builds contentPresenter at
     * once, which in turn builds contentStackManager, both stack trackers, contentRequestRouter
     * and the bottom navigation parts. If a lazy property they read is moved below this line, its
     * delegate is still unassigned and reading it throws a NullPointerException.
     */
    init {
        LocationRequestObserver(
            apiRepository.locationRequests,
            activityLifecycleMonitor::getActivity,
            contentPresenter::show
        ) { request ->
            applicationScope.launch { apiRepository.respondToLocationRequest(request) }
        }
    }

    /**
     * The main screen's toolbar: the site's toolbar theme and the drawer's navigation action (the
     * menu's: open while the drawer is closed, close while it is open, none while the menu is empty).
     * The theme comes once the site config is there: its readers (the status bar's appearance) take no null.
     */
    private val toolbarViewModel by lazy {
        ToolbarViewModel(
            siteTheme.filterNotNull().map { it.topNavigationBarTheme },
            navigationMenuViewModel.contentLiveData,
            toolbarImage
        )
    }

    /** The drawer's menu: the site's navigation menu, its links opened in the active tab. */
    private val navigationMenuViewModel by lazy {
        @Suppress("UNCHECKED_CAST")
        NavigationMenuViewModel(NavigationMenuData(apiRepository.navigationMenu), NavigationMenuMapFlow(siteTheme), MenuSelectionHandler2(this) as (KgoUrl) -> Unit)
    }

    private val userMenuPresenter by lazy {
        // The bound reference builds menuLinkHandler, and with it both presenters and the pipeline
        // controller, when this presenter is created.
        val onClickMenuLink = menuLinkHandler::onClickMenuLink
        val getActivity: suspend () -> AppCompatActivity = { activityLifecycleMonitor.getActivity() }
        @Suppress("UNCHECKED_CAST")
        UserMenuPresenter(
            applicationScope,
            resourceProvider,
            getActivity as (Continuation<in AppCompatActivity>) -> Any?,
            onClickMenuLink,
            // The user menu takes the site theme's colours once the site config has them.
            { apiRepository.siteConfig.value?.siteTheme?.userMenuTheme },
            MenuSelectionHandler(this)::invoke
        )
    }

    /**
     * Bound references build contentPresenter, modalContentPresenter and contentPipelineController
     * as soon as this handler is created.
     */
    private val menuLinkHandler by lazy {
        MenuLinkHandler(
            contentPresenter::show,
            modalContentPresenter::show,
            contentPipelineController::addContentRequestToPipelineAtCurrentIndex
        )
    }

    /**
     * Marks the login tab showing (its flag clears on a login answer or the tab's result); before
     * the tab shows, waits for the site's theme, whose bar colour the tab takes.
     */
    private val externalLoginContentPresenter by lazy {
        ExternalLoginContentPresenter(
            applicationScope,
            activityLifecycleMonitor,
            LoginKgoUrlProvider { activePageValue() },
            apiRepository.loginStatus,
            messageEvents,
            suspend { contentStackFlow.first() } as Function1<*, *>
        )
    }

    /**
     * The biometric challenge in front of a kept-token login, which [factory] builds over the
     * app's activity (through its bound reference, NativeHandlerFunction); its outcome goes to the
     * login session (a met challenge starts a login: LoginStarted) and then to the login handler's
     * callbacks.
     */
    private suspend fun createBiometricAuthenticationChallengeUi(
        factory: KgoUrlContentRequestHandlerDefaultFactory,
        url: String,
        onSuccess: (String) -> Unit,
        onFailure: (String) -> Unit
    ): BiometricAuthenticationChallengeUi = suspendCoroutineUninterceptedOrReturn { continuation ->
        NativeHandlerFunction(
            4, factory, KgoUrlContentRequestHandlerDefaultFactory::class.java, "createBiometricAuthenticationChallengeUi",
            "createBiometricAuthenticationChallengeUi(Ljava/lang/String;Lkotlin/jvm/functions/Function1;Lkotlin/jvm/functions/Function1;Lkotlin/coroutines/Continuation;)Ljava/lang/Object;", 0
        ).invoke(
            url,
            { it: String -> loginSessionHandler.onChallengeResult(BiometricLoginEvent.Success); onSuccess(it) },
            { it: String -> loginSessionHandler.onChallengeResult(BiometricLoginEvent.Failure); onFailure(it) },
            continuation
        )
    }

    /**
     * The login session's biometric side: the token handler of each login answer (through
     * KeyguardCheckInvoker), the opt-in to a biometric login, the kept tokens, and the outcomes of
     * the biometric challenges in front of kept-token logins.
     */
    private val loginSessionHandler by lazy {
        LoginSessionHandler(context, applicationScope, AppConfig.getPreferences(), activityLifecycleMonitor::getActivity)
    }

    @Suppress("UNCHECKED_CAST")
    private val loginWorkflowDependencies by lazy {
        LoginWorkflowDependencies(
            apiRepository.loginEvents,
            messageEvents.asSharedFlow(),
            StateValueGetter(apiRepository.siteState, MutableStateFlow::class.java, "value", "getValue()Ljava/lang/Object;", 0),
            LoginReferrerRepository { activePageValue() },
            ResetTriggerInvoker(0, BiometricReadyViewModel(keyManager), BiometricReadyViewModel::class.java, "resetTrigger", "resetTrigger(Z)V", 0) as () -> Unit,
            KeyguardCheckInvoker(1, loginSessionHandler, LoginSessionHandler::class.java, "onLoginApiResponse", "onLoginApiResponse(Lapp/api/LoginState;)V", 0) as (LoginState) -> Unit,
            deviceInformation,
            SinkHolder.sink,
            SiteSettingsInvoker(1, KgoUrlFactory.INSTANCE, KgoUrlFactory::class.java, "create", "create(Ljava/lang/String;)Lapp/web/WebViewHost;", 0)
        )
    }

    /** The messages tab's badge: the number of the site's messages, hidden while there are none. */
    private val messagingBadges: Flow<BadgeState> by lazy {
        apiRepository.siteState.filterNotNull().map {
            val count = communicateRepository.messages()?.messages?.size ?: 0
            if (count > 0) BadgeState.Badge(count) else BadgeState.Hidden.INSTANCE
        }
    }

    /**
     * The toolbar's site image for the shown tab: from the hello's content (one per tab) or the
     * site config's single image ([ToolbarImageUrlsCoroutine]), picked by the active tab's index
     * ([ToolbarImageLoader]).
     */
    @Suppress("UNCHECKED_CAST")
    private val toolbarImage: Flow<KgoUrl?> by lazy {
        val urls = combine(MappedFlow(apiRepository.siteState), TabIdFlow(apiRepository.siteConfig),
            ToolbarImageUrlsCoroutine(3, null) as suspend (Content?, String?) -> List<KgoUrl?>)
        combine(MappedIntFlow(contentPipelineController.state), urls, ToolbarImageLoader(3, null) as suspend (Int, List<KgoUrl?>) -> KgoUrl?)
    }

    /** The page on top of the active tab's stack ([ActiveSessionProvider]: the active tab's stack). */
    private fun activePageValue(): KgoUrl? =
        (ActiveSessionProvider(this).invoke() as ContentStack?)?.listFlow?.value?.lastOrNull()?.content

    private val mainContentController by lazy {
        MainContentController(
            applicationScope,
            apiRepository,
            contentPipelineController,
            tabContentController,
            loginWorkflowDependencies,
            contentPresenter,
            modalContentPresenter,
            siteRequestRepository,
            contentStackFlow,
            userMenuPresenter,
            contentUiState,
            bottomTabViewModel,
            tabsViewModel,
            tabsBinding,
            navigationMenuViewModel,
            messagingBadges
        )
    }

    private val appLockRepository: AppLockRepository by lazy { DefaultAppLockRepository() }

    private val keyManager by lazy { KeyManager(KeyStoreProvider(context)) }

    /**
     * pluginManager and apiRequestRunner are built inside this block during construction, so both
     * must stay declared above it.
     */
    init {
        val pluginResultDispatcher = lazy {
            PluginResultDispatcher(applicationScope, ViewStateConsumer(this), StateForwarder(this))
        }
        lazy { SessionObserver(loginRedirect) { redirect -> apiRepository.onLoginRedirect(redirect) } }

        val callbacks = ApiClient.callbacks
        callbacks.onLoginRedirect = ::redirectToLogin
        callbacks.onUnauthorized = { loadAppContentAfterSignOut() }
        callbacks.onPageHeaders = { headers -> ApiHashHeaderHandler(this).invoke(headers) }
        // What the callbacks report reaches the pages through pluginResultFlow and pluginStateFlow.
        @Suppress("UNCHECKED_CAST")
        callbacks.onContentMessageRequest = EventLaunchHandler(this) as (ContentMessageRequest) -> Unit
        @Suppress("UNCHECKED_CAST")
        callbacks.onPageContent = NavigationLauncher(this) as (PageContent) -> Unit
        callbacks.onConnectionRequired = { connectivityController.showNoConnectionMessage() }
        callbacks.authenticationHandler = AuthenticationHandler(
            { keyManager.generateNewKey() },
            { appLockRepository.clear() }
        )

        // Reading .value builds the dispatcher now. Its main-content and pipeline lambdas are read
        // only when a result is dispatched.
        val dispatcher = pluginResultDispatcher.value
        val pluginResults = providePluginManager().pluginResults
        pluginResults.onEach { dispatcher.dispatch(it) }.launchIn(dispatcher.coroutineScope)

        // Creates the API request runner right away.
        apiRequestRunner
    }

    private suspend fun requestNativeContentFromPlugin(request: WebContentRequest) {
        // This suspends until plugin request subscribers have taken the request. If none exist,
        // the request is lost.
        pluginRequests.emit(PluginRequest(PluginPayload(request.info.toPluginArguments())))
    }

    /**
     * Every stack gets its own pipeline, built without an override.
     */
    private fun createContentStack(isModal: Boolean, tag: String): ContentStack =
        ContentStack(applicationScope, isModal, tag, AccountProvider(this), stackPipelineFactory(isModal))

    /**
     * A stack's handler chain: a tab's stack opens its internal-browser pages in a dialog through
     * the content displayer (ContentDisplayHandler); a dialog's stack shows them itself
     * (ContentFlowHandler), else each of its pages would open one more dialog.
     */
    @Suppress("UNCHECKED_CAST")
    private fun stackPipelineFactory(isModal: Boolean) =
        (if (isModal) ContentFlowHandler(this) else ContentDisplayHandler(this)) as (ContentStack) -> ContentPipeline

    @Suppress("UNUSED_PARAMETER")
    private fun createContentPipeline(
        contentStack: ContentStack,
        requestOverride: Any?,
        showInDialog: ((ContentRequest) -> Unit)? = null
    ): ContentPipeline {
        val pipelineState = ContentPipelineState()
        // The toolbar colour of the external browser's tab: the site theme's, when it has one.
        val themeColors = flow { emit(siteTheme.first()?.topNavigationBarTheme?.backgroundColor) }.filterNotNull()
        // The stack's biometric challenge factory: the challenge in front of a kept-token login,
        // and the activity that native app links open from.
        val challengeUiFactory = KgoUrlContentRequestHandlerDefaultFactory(
            applicationScope,
            context,
            loginParamsHandler,
            siteRequestRepository,
            apiRepository.sitesConfigs,
            activityLifecycleMonitor,
            contentDownloader,
            ViewModelFactory(contentStack, NavigationRequestHandler()),
            ContentRequestShower(1, modalContentPresenter, ContentPresenter::class.java, "show", "show(Lapp/content/ContentRequest;)V", 0),
            MappedIntegerFlow(siteTheme),
            ContentSessionInvoker(2, this, EntryPointDependenciesImpl::class.java, "emitAnalytics", "emitAnalytics(Lapp/content/ContentRequest2;Lkotlin/coroutines/Continuation;)Ljava/lang/Object;", 0),
            loginWorkflowDependencies.loginReferrerRepository
        )
        val challengeUi: suspend (String, (String) -> Unit, (String) -> Unit) -> BiometricAuthenticationChallengeUi =
            { url, onSuccess, onFailure -> createBiometricAuthenticationChallengeUi(challengeUiFactory, url, onSuccess, onFailure) }
        val nativeHandlers = CompositeContentRequestHandler(
            listOfNotNull<ContentRequestHandler>(
                ContentStackRequestHandler(
                    contentStack,
                    MenuIndexLookup(this),
                    ErrorHandlerInvoker(2, this, EntryPointDependenciesImpl::class.java, "requestSwitchTab", "requestSwitchTab(Ljava/lang/Integer;Lapp/content/ContentRequest;)V", 0)
                ),
                TabContentRequestHandler(
                    contentStack,
                    { request -> contentPipelineController.addContentRequestToPipelineAtCurrentIndex(request, true) }
                ),
                ContactContentRequestHandler(context),
                NativeContentRequestHandler(WebContentStackRequestHandler(contentStack, pipelineState), NativeHandlerProvider(challengeUiFactory) as () -> HostActivity?),
                // Login links: the app's login return, a kept-token login behind the biometric
                // prompt, a login on the site's server in this stack, one elsewhere in a browser tab.
                LoginContentRequestRouter(
                    context,
                    applicationScope,
                    { WebContentStackRequestHandler(contentStack, pipelineState) },
                    loginParamsHandler,
                    externalLoginContentPresenter,
                    challengeUi as Function4<*, *, *, *, *>,
                    themeColors,
                    loginWorkflowDependencies.loginReferrerRepository
                ),
                ExternalAppContentRequestHandler(context),
                DownloadContentRequestHandler(contentDownloader::startDownload),
                PluginContentRequestHandler(
                    applicationScope,
                    activityLifecycleMonitor::getActivity,
                    nativePluginRequester
                )
            )
        )

        val applicationContext = context.applicationContext
        val webHandlers = CompositeContentRequestHandler(
            listOfNotNull<ContentRequestHandler>(
                WebDownloadRequestHandler(contentDownloader::startDownload),
                WebPluginRequestHandler(
                    applicationScope,
                    activityLifecycleMonitor::getActivity,
                    webPluginRequester
                ),
                // A dialog's own stack shows its internal-browser pages itself.
                showInDialog?.let { InternalBrowserKgoUrlContentRequestHandler(it) },
                ExternalBrowserKgoUrlContentRequestHandler(applicationScope, activityAwaiter, themeColors),
                SiteSwitchKgoUrlContentRequestHandler(siteSwitchRequests, apiRepository.sitesConfigs, applicationScope),
                AppSwitchKgoUrlContentRequestHandler(appSwitchRequests, applicationScope),
                WebContentStackRequestHandler(contentStack, pipelineState),
                CompositeContentRequestHandler(
                    listOf<ContentRequestHandler>(
                        GarleLixReadyRequestHandler(),
                        GarleLixNavigationRequestHandler { kgoUrl -> openKgoUrlFromMenu(kgoUrl) },
                        GarleLixLogRequestHandler(),
                        PageStateChangeGarleLixContentRequestHandler(applicationScope, pageStateChangeGarleLixKgoUrl),
                        LocationGarleLixContentRequestHandler(
                            applicationScope,
                            locationProvider.value,
                            activityLifecycleMonitor::getActivity
                        )
                    )
                ),
                WebFallbackRequestHandler(),
                WebExternalAppRequestHandler(applicationContext)
            )
        )
        // Native handlers are placed before web handlers in the outer composite.
        return ContentPipeline(CompositeContentRequestHandler(listOf(nativeHandlers, webHandlers)), pipelineState)
    }

    /** The bound reference to the monitor's activity that the external browser opens from. */
    private val activityAwaiter by lazy {
        PluginResultFunction(1, activityLifecycleMonitor, ActivityLifecycleMonitor::class.java, "awaitActivity", "awaitActivity(Lkotlin/coroutines/Continuation;)Ljava/lang/Object;", 0)
    }

    /** The index of the tab whose id is [tabId] on the tab bar, or null when no tab has it. */
    private fun tabIndexOf(tabId: String): Int? = MenuIndexLookup(this).invoke(tabId)

    private fun openKgoUrlFromMenu(kgoUrl: KgoUrl) {
        val request = WebContentRequest(
            kgoUrl,
            ContentRequestInfo(kgoUrl.url ?: ""),
            source = ContentRequest2.Source.MENU
        )
        contentPipelineController.addContentRequestToPipeline(request)
    }

    /** Opens [kgoUrl] in the active tab, on top of its page, through the tab's handler chain. */
    private fun openKgoUrl(kgoUrl: KgoUrl) {
        contentPipelineController.addContentRequestToPipeline(WebContentRequest(kgoUrl, ContentRequestInfo(kgoUrl.url ?: "")))
    }

    /**
     * Opens [url] (a notification's) in the active tab, on top of its page, once the site's tabs
     * are there: a notification may start the app before its hello has answered.
     */
    fun openUrl(url: String) {
        val kgoUrl = KgoUrlFactory.create(url) ?: return
        applicationScope.launch {
            contentPipelineController.state.first { it.pipelines.isNotEmpty() }
            openKgoUrl(kgoUrl)
        }
    }

    /** Waits until the tab bar shows the tab at [tabIndex], then 250 ms (a tab link's switch). */
    suspend fun awaitNetworkAndDelay(tabIndex: Int) {
        suspendCoroutineUninterceptedOrReturn<Any?> { awaitNetworkAndDelay(this, tabIndex, it) }
    }

    // Waits until the tab bar shows the given tab, then gives the switch time to settle.
    private suspend fun awaitTabSelected(tabIndex: Int) {
        // This has no timeout: if the tab never becomes selected, the caller waits indefinitely.
        // Null selections are skipped.
        tabsViewModel.selectedTab.filterNotNull().filter { it == tabIndex }.first()
        delay(250L)
    }

    /**
     * A null index adds the request to the current tab without switching. Otherwise the tab
     * switches and the request is added once the tab bar reports the new tab and 250 ms have
     * passed. The first commit's compiled references to this member launch [RequestSwitchTab], and
     * so does this: [ErrorHandlerInvoker], which the tab links' [ContentStackRequestHandler] runs,
     * and [ErrorHandlerInvoker2], the same reference for the container's other use of it, the
     * external request handler, which the tree does not have.
     */
    private fun requestSwitchTab(tabIndex: Int?, request: ContentRequest) {
        coroutineScope.launch(block = RequestSwitchTab(tabIndex, this, request))
    }

    private fun createLocationRepository(
        config: LocationRequestConfig,
        timeoutMillis: Long
    ): LocationProviderLocationRepository =
        TimestampInvoker(2, this, EntryPointDependenciesImpl::class.java, "createLocationRepository", "createLocationRepository(Lapp/location/LocationRequestConfig;J)Lapp/location/LocationProviderLocationRepository;", 0).invoke(config, timeoutMillis)

    internal suspend fun requireInternetConnectionWithMessage() =
        connectivityController.requireInternetConnection()

    /**
     * StateFlow drops a value equal to the current one, so an equal redirect set twice reaches
     * collectors only once.
     */
    private fun redirectToLogin(redirect: LoginRedirect) {
        loginRedirect.value = redirect
    }

    /**
     * Authorities are signed out one after another, in list order, all writing into the same
     * insertion-ordered map. An empty list does nothing.
     */
    private suspend fun signOutAppLock(authorities: List<String>) {
        val signOutAction = SignOutAction()
        val results = LinkedHashMap<String, String>()
        coroutineScope {
            for (authority in authorities) {
                signOutAction.signOut(authority, results)
            }
        }
        // The login API is asked again, so that the login status follows the sign-out (a later sign-in is new).
        apiRepository.loginEvents.value?.let { apiRepository.onLoginRedirect(LoginRedirect(it.loginUrl)) }
    }

    /**
     * apply() changes the in-memory preferences at once and writes to disk later, so the reload
     * requested below already misses these cached responses. Keys that are absent are ignored.
     */
    private fun loadAppContentAfterSignOut() {
        val cache = responseCache
        val keys = arrayOf(
            "generalApiResponseKey", "helloResponseJson", "menusResponseJson",
            "messagingRegistrationResponseJson", "siteConfigResponseJson", "sitesResponseJson",
            "locateSiteResponseJson"
        )
        val editor = cache.preferencesProvider().edit()
        for (key in keys) {
            editor.remove(key)
        }
        editor.apply()
        val repository = apiRepository
        repository.helloResponse.value = null
        repository.contentReloadRequested.value = true
    }

    /**
     * Each call starts another collector that is never cancelled, so calling this twice reports
     * every resumed activity twice.
     */
    override fun startActivityTracking() {
        val monitor = activityLifecycleMonitor
        monitor.resumedActivity.onEach { activity -> ActivityTracker.onActivityResumed(activity) }
            .launchIn(applicationScope)
    }

    override fun initAppLockComponents() {
        // When the site's authority matches the login status authority, the login status decides
        // isAuthenticated: signed in gives true, signed out or failed gives false, and any other
        // status keeps the site value. A null site state gives null, and a different authority
        // passes the site state through unchanged. A null loginStatus matches a site state whose
        // authorityId is also null and falls through to the else branch.
        val authentication = combine(
            apiRepository.siteState.asStateFlow().map { it.authenticationState },
            apiRepository.loginStatus
        ) { authenticationState, loginStatus ->
            if (authenticationState == null) {
                null
            } else if (authenticationState.authorityId == loginStatus?.authorityId) {
                when {
                    loginStatus != null && loginStatus.isSignedIn() -> authenticationState.copy(isAuthenticated = true)
                    loginStatus != null && loginStatus.isSignedOut() -> authenticationState.copy(isAuthenticated = false)
                    loginStatus != null && loginStatus.isSignInFailed() -> authenticationState.copy(isAuthenticated = false)
                    else -> authenticationState
                }
            } else {
                authenticationState
            }
        }
        // Each call creates another AppLockUi and AppLockTimer on the same repository.
        AppLockUi(
            context,
            applicationScope,
            appLockRepository,
            activityLifecycleMonitor,
            keyManager,
            authentication,
            ::signOutAppLock,
            ::loadAppContentAfterSignOut
        )
        AppLockTimer(applicationScope, activityLifecycleMonitor, appLockRepository)
    }

    override fun getStartUrl(): KgoUrl = startUrlProvider.getStartUrl()

    /**
     * Each call adds another collector with its own throttle.
     */
    override fun startDeviceMetadataTracking() {
        val monitor = activityLifecycleMonitor
        val repository = provideDeviceMetadataRepository()
        val updateThrottle = MetadataUpdateThrottle()
        // This fires both on entering and on leaving the foreground; the throttle decides whether
        // update runs.
        monitor.isInForeground.onEach { updateThrottle.runIfDue { repository.update() } }
            .launchIn(applicationScope)
    }

    override fun provideNavigationHandler(): NavigationHandler = navigationHandler

    override fun provideTabBarHidden(): MutableStateFlow<Boolean> = tabBarHidden

    override fun initSessionController() {
        val appLockRepositoryProvider = { appLockRepository }
        SessionController.isInitialized = true
        SessionController.coroutineScope = applicationScope
        SessionController.preferencesProvider = Preferences::getGlobalPreferences
        SessionController.appLockRepositoryProvider = appLockRepositoryProvider
    }

    override fun providePresenterRegistry(): PresenterRegistry = presenterRegistry

    override fun providePluginManager(): PluginManager = pluginManager

    override fun provideConnectivityController(): ConnectivityController = connectivityController

    override fun provideDeviceMetadataRepository(): DeviceMetadataRepository = deviceMetadataRepository

    override fun provideMessageEvents(): MutableSharedFlow<Message> = messageEvents

    private val startContentOnce = AtomicBoolean()

    /** How many app switches of this process ([AppSwitcher.entries]) the content has started on. */
    private var appSwitchesStarted = 0

    /**
     * Starts the site's content once: posts the site that the start URL names, so the API
     * sequencer sends its hello. The main screen calls this when it starts. A main screen that an
     * app switch relaunched in this process (the error screen's reset, [AppSwitcher.restartApp])
     * posts the start URL's site again, as a site switch does, so it shows what a new process would.
     */
    fun startContent() {
        val switches = AppSwitcher.entries.size
        if (startContentOnce.compareAndSet(false, true)) {
            appSwitchesStarted = switches
            val url = startUrlProvider.getStartUrl().url
            // Building the sequencer starts its listening for site requests.
            apiRepository
            mainContentController.start(toolbarViewModel)
            // Offline, the screen shows its offline banner; a retry reloads the page shown (tabContentController).
            connectivityController.startOfflineBanner(activityLifecycleMonitor::getActivity)
            // A met biometric challenge in front of a kept-token login starts a login.
            applicationScope.launch {
                LoginStateMapper(LoginEventFlow(loginSessionHandler.loginSession))
                    .collect { mainContentController.loginWorkflowState.value = it }
            }
            siteRequestRepository.requests.tryEmit(SiteRequest(url, url))
        } else if (switches > appSwitchesStarted) {
            appSwitchesStarted = switches
            SiteData.setNavigationMenu(null); SiteData.setUserMenu(null)
            val url = startUrlProvider.getStartUrl().url
            siteRequestRepository.requests.tryEmit(SiteRequest(url, url))
        }
    }

    /**
     * The site's themes as they come, which ExternalLoginPresenterAction waits for.
     */
    val contentStackFlow: Flow<SiteTheme> get() = siteTheme.filterNotNull()

    /**
     * The signals that ClearApplicationDataAction emits.
     */
    val resultFlow: MutableSharedFlow<Unit> get() = pendingEvents

    /**
     * The login requests that the Java lambdas post, the API sequencer's login events.
     */
    @JvmField
    val loginState = apiRepository.loginEvents

    /**
     * The main screen's UI state, which the main screen binds and the content initializer fills.
     */
    private val contentUiState by lazy { ContentUiState() }

    /** The main screen's toolbar: its title follows the active tab's page. */
    val toolbar: ToolbarViewModel get() = toolbarViewModel

    // EntryPointDependencies: the application's start calls onStart, onCreate, onStop and onResume
    // in this order.
    override fun onStart() = startActivityTracking()

    override fun onCreate() = initSessionController()

    override fun onStop() = startDeviceMetadataTracking()

    override fun onResume() = initAppLockComponents()

    override fun getNavigation(): KgoUrl = getStartUrl()

    override fun getSettings(): SettingsStore = appLockRepository as SettingsStore

    override fun getLoadingState(): MutableStateFlow<Boolean> = provideTabBarHidden()

    override fun getMessages(): ModalState = providePresenterRegistry()

    override fun getLocation(): ContentInitializer = provideMainContentController()

    fun provideMainContentController(): MainContentController = mainContentController

    /** The tabs' pipelines, as the plug-in results and the login actions reach them. */
    fun getContentPipeline(): MultiContentController = contentPipelineController

    /** The presenter of content in a dialog over the main screen. */
    fun getContentDisplayer(): ModalPresenter = contentPresenter

    override fun getPush(): PluginManager = providePluginManager()

    override fun getAuth(): AuthController = keyManager

    override fun getAnalytics(): ConnectivityController = provideConnectivityController()

    override fun getCookies(): DeviceMetadataRepository = provideDeviceMetadataRepository()

    override fun getNotifications(): ContentUiState = contentUiState

    override fun getSites(): MutableSharedFlow<*> = provideMessageEvents()

    /**
     * The monitor that the application registers for the activities' lifecycle callbacks.
     */
    fun getActivityMonitor(): ActivityLifecycleMonitor = activityLifecycleMonitor

    /**
     * The API sequencer: hello, site config, menus and the other API calls.
     */
    fun getSessionController(): ApiRepository = apiRepository

    /**
     * The login return's params handlers, which LoginActivity asks in this order: the return API
     * (a login or logout with one; a logout first drops the authority's kept token, as the logout
     * handler does), a cancel, a logout, then a login action's success or failure page.
     */
    fun getContentPlugins(): LoginParamsHandler = loginParamsHandler

    private val loginParamsHandler by lazy {
        val returnApi = ReturnApiParamsHandler(context, LoginUrlHandler(this))
        val logout = LogoutLoginParamsHandler()
        CompositeLoginParamsHandler(listOf(
            object : LoginParamsHandler by returnApi {
                override fun handle(loginParams: LoginParams) {
                    if (logout.canHandle(loginParams)) logout.handle(loginParams)
                    returnApi.handle(loginParams)
                }
            },
            CancelLoginParamsHandler(),
            logout,
            LoginActionHandler(context, ContentRequestLambda(this))
        ))
    }
}
