/*
 * Builds and holds the app's long-lived collaborators: the API repository, the content pipeline
 * and its stacks, presenters, tab and bottom-navigation models, and the location, download, login
 * and app-lock pieces. Most are lazy properties, so each is built once, on first use. Init blocks
 * run in declaration order and hook ApiClient callbacks, activity events, location requests and
 * plugin results, so construction already forces much of the lazy graph. Content requests from
 * menus, tabs, plugins and the API go into ContentPipelineController, and each stack gets a
 * ContentPipeline of native and web handlers from createContentPipeline. Shared mutable flows link
 * producers to consumers, and most coroutines run in applicationScope, which is GlobalScope.
 */
package app.dependencies

import analytics.DefaultDeviceInformation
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
import app.api.LoginRedirect
import app.api.ResponseCache
import app.api.isSignInFailed
import app.api.isSignedIn
import app.api.isSignedOut
import app.applock.AppLockRepository
import app.applock.AppLockTimer
import app.applock.AppLockUi
import app.applock.DefaultAppLockRepository
import app.bottomnav.BadgeState
import app.bottomnav.BadgeUpdater
import app.bottomnav.BottomNavigationViewModel
import app.bottomnav.BottomTabViewModel
import app.communicate.CommunicateRepository
import app.communicate.communicateGetRequest
import app.content.CompositeNavigationHandler
import app.content.ConnectivityController
import app.content.ContentDownloader
import app.content.pipeline.ContentPipeline
import app.content.ContentPipelineController
import app.content.ContentPipelineState
import app.content.ContentRequest
import app.content.ContentRequestRouter
import app.content.ExternalRequestHandler
import app.content.LoginWorkflowDependencies
import app.content.MainContentController
import app.content.NavigationHandler
import app.content.TabContentController
import app.content.UrlOpener
import app.content.WebContentRequest
import app.content.factory.ContentStackManager
import app.content.handler.CompositeContentRequestHandler
import app.content.handler.ContentRequestHandler
import app.content.requesthandler.ContentStackRequestHandler
import app.content.handlers.AppConfigContentRequestHandler
import app.content.handlers.AuthenticationChallengeUiFactory
import app.content.handlers.AuthenticationChallengeUiProvider
import app.content.handlers.ContactContentRequestHandler
import app.content.handlers.DownloadContentRequestHandler
import app.content.handlers.ExternalAppContentRequestHandler
import app.content.handlers.LoginContentRequestHandler
import app.content.handlers.NativeContentRequestHandler
import app.content.handlers.OverrideContentRequestHandler
import app.content.handlers.PluginContentRequestHandler
import app.content.handlers.SettingsContentRequestHandler
import app.content.handlers.TabContentRequestHandler
import app.content.loader.CommunicateContentLoader
import app.content.loader.CompositeContentLoader
import app.content.stack.ContentStack
import app.content.stack.ContentStackTracker
import app.content.web.WebContentStackRequestHandler
import app.content.web.WebDownloadRequestHandler
import app.content.web.WebExternalAppRequestHandler
import app.content.web.WebFallbackRequestHandler
import app.content.web.WebLoginRequestHandler
import app.content.web.WebPluginRequestHandler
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
import tordelor.login.ExternalLoginContentPresenter
import app.login.external.ExternalLoginContentRequestHandler
import app.navigation.BottomNavigationViewLocator
import app.network.ApiClient
import app.network.ApiRequestHeaders
import app.login.AppConfig
import app.network.AuthenticationHandler
import app.network.ContentRequestInfo
import app.network.status.observeNetworkStatus
import app.payload.PluginPayload
import app.pipeline.currentEntry
import app.plugin.PluginManager
import app.plugin.PluginRequest
import app.plugin.PluginResultDispatcher
import app.preferences.Preferences
import app.preferences.SessionObserver
import app.presenter.ContentPresenter
import app.push.PushTokenRepository
import app.push.PushTokenStore
import app.resources.AndroidResourceProvider
import app.resources.ResourceProvider
import app.security.KeyManager
import app.security.KeyStoreProvider
import app.session.LoginSessionHandler
import app.session.SessionController
import app.session.SignOutAction
import app.session.StartUrlProvider
import app.tabs.TabEvent
import app.tabs.TabsBinding
import app.tabs.TabsViewModel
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
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus
import welbemex.tordelor.application.TordelorApplication

/**
 * The opt-in is needed because applicationScope is GlobalScope, which kotlinx.coroutines marks as
 * a delicate API.
 */
@OptIn(DelicateCoroutinesApi::class)
class EntryPointDependenciesImpl(application: TordelorApplication) : EntryPointDependencies {

    /**
     * Gets or creates the process-wide DeviceInformation under the provider's lock. A second
     * instance of this class reuses the first one's object instead of replacing it.
     */
    private val deviceInformation: DeviceInformation = synchronized(DeviceInformationProvider.lock) {
        DeviceInformationProvider.instance
            ?: DefaultDeviceInformation().also { DeviceInformationProvider.instance = it }
    }

    init {
        // The lambda reads context and the metadata repository only when it is invoked. This init
        // block runs before context is assigned below, so reading context eagerly here would see
        // it unset.
        ApiClient.deviceHeaderProvider = DeviceHeaderProvider(
            { DeviceHeaders.create(context, provideDeviceMetadataRepository()) },
            deviceInformation
        )
    }

    private val context: Context = application.applicationContext

    /**
     * The init block below touches this lazy monitor, so it is created during construction.
     */
    val activityLifecycleMonitor: ActivityLifecycleMonitor by lazy { ActivityLifecycleMonitor() }

    /**
     * Coroutines launched here are tied to no component lifecycle and run until they finish or the
     * process ends.
     */
    private val applicationScope: CoroutineScope = GlobalScope

    init {
        val monitor = activityLifecycleMonitor
        val eventHandler = ActivityEventHandler(monitor)
        // Routes every activity event from the monitor to the handler for as long as the process
        // lives.
        monitor.activityEvents.onEach { eventHandler.handle(it) }.launchIn(applicationScope)
    }

    val resourceProvider: ResourceProvider by lazy { AndroidResourceProvider(context.resources) }

    /**
     * The unbounded extra buffer means emit never suspends on slow collectors. With replay 0,
     * messages emitted while nobody collects are not kept.
     */
    private val messageEvents = MutableSharedFlow<Message>(extraBufferCapacity = Int.MAX_VALUE)

    private val pendingEvents = MutableSharedFlow<Unit>()

    /**
     * Asks for location permission through the current activity and reports permission messages on
     * messageEvents.
     */
    private val locationProvider: LocationProvider by lazy {
        BestServiceLocationProvider(
            LocationPermissionRequester(context, activityLifecycleMonitor, messageEvents),
            activityLifecycleMonitor::getActivity
        )
    }

    /**
     * Combines the manifest meta-data with the app's private shared preferences. Several lazies
     * below share this one instance.
     */
    private val appConfig by lazy {
        val metaData = context.packageManager
            .getApplicationInfo(context.packageName, PackageManager.GET_META_DATA).metaData
        val sharedPreferences = context.getSharedPreferences(null, Context.MODE_PRIVATE)
        AppConfig(metaData, sharedPreferences)
    }

    private val pushTokenRepository by lazy { PushTokenRepository({ application }, { PushTokenStore() }) }

    /**
     * Holds the latest login redirect; null means none has been requested. redirectToLogin writes
     * it, and the SessionObserver built in a later init block is given it.
     */
    private val loginRedirect = MutableStateFlow<LoginRedirect?>(null)

    /**
     * These shared flows have no buffer and no replay, so an emit suspends until every current
     * subscriber has received the value.
     */
    private val garleLixRequests = MutableSharedFlow<KgoUrl>()

    private val pageStateChangeGarleLixKgoUrl = MutableSharedFlow<KgoUrl>()

    private val dialogPresenter by lazy {
        DialogPresenter(resourceProvider, activityLifecycleMonitor::getActivity)
    }

    /**
     * Central API state. Callbacks are passed as lambdas or references, so it can trigger a
     * pipeline reload, a connectivity check or a push-token read without those objects existing at
     * construction. The location init block below forces this lazy during construction.
     */
    val apiRepository: ApiRepository by lazy {
        ApiRepository(
            context,
            applicationScope,
            resourceProvider,
            apiRequestRunner,
            locationProvider,
            appConfig,
            loginRedirect,
            garleLixRequests,
            pageStateChangeGarleLixKgoUrl,
            ::createLocationRepository,
            dialogPresenter,
            { contentPipelineController.reload() },
            ::requireInternetConnectionWithMessage,
            pushTokenRepository::getToken
        )
    }

    /**
     * The preferences are fetched each time the provider is called, not captured once.
     * loadAppContentAfterSignOut edits them through this provider.
     */
    private val responseCache by lazy { ResponseCache { Preferences.getGlobalPreferences() } }

    /**
     * A theme view over the site config. Consumers below each map it further, for example to tab
     * colors, badge color or content colors, and each mapped flow collects it separately.
     */
    val siteTheme: Flow<SiteTheme> by lazy { apiRepository.siteConfig.map { it.theme } }

    private val tabsViewModel by lazy {
        // Tab visibility comes from the same MutableStateFlow that provideTabBarHidden hands to
        // outside callers, so their writes reach this view model.
        TabsViewModel(siteTheme.map { it.tabColors }, provideTabBarHidden())
    }

    private val tabsBinding by lazy { TabsBinding(tabsViewModel) }

    private val badgeUpdater by lazy {
        // Badge state is looked up through a lambda, so the shared BadgeState is read when the
        // updater needs it, not captured at construction.
        BadgeUpdater(apiRepository.badgeCounts, siteTheme.map { it.badgeColor }) { provideBadgeState() }
    }

    private val bottomTabViewModel by lazy { BottomTabViewModel(siteTheme) }

    private val badgeState by lazy { BadgeState() }

    private val requestHeaders by lazy { ApiRequestHeaders() }

    private val apiRequestRunner by lazy { ApiRequestRunner(requestHeaders, dialogPresenter) }

    private val downloadNotifications by lazy { DownloadNotifications(context, resourceProvider) }

    private val downloadStorage by lazy { DownloadStorage(context, resourceProvider) }

    private val contentDownloader by lazy {
        // Uses the bottom-navigation locator, presumably to find the view it attaches download
        // feedback to. That lazy is declared further down, which is fine because this body runs
        // only on first access.
        ContentDownloader(context, applicationScope, downloadNotifications, downloadStorage, bottomNavigationLocator)
    }

    private val urlOpener by lazy { UrlOpener(applicationScope, activityLifecycleMonitor::getActivity) }

    // Network status of the current activity, each change delivered after it held for a second.
    private val networkStatus = channelFlow {
        // The activity is looked up once, when a collector starts this flow, and status is
        // observed on that activity for as long as the collection lasts.
        val context: Context = activityLifecycleMonitor.getActivity()
        context.observeNetworkStatus().collectLatest { status ->
            delay(1000L)
            send(status)
        }
    }

    private val connectivityController by lazy {
        // Adding Dispatchers.Main to the scope runs the controller's coroutines on the main
        // thread.
        ConnectivityController(networkStatus, resourceProvider, applicationScope + Dispatchers.Main)
    }

    private val bottomNavigationClicks = MutableSharedFlow<Int>()

    private val bottomNavigationReselects = MutableSharedFlow<Int>()

    private val contentStackManager by lazy {
        // contentPresenter and modalContentPresenter take this manager as a constructor argument,
        // so they are passed here as lambdas. Reading them directly would re-enter this lazy
        // initializer before it has a value.
        ContentStackManager(
            applicationScope,
            ::createContentStack,
            { contentPresenter },
            { modalContentPresenter },
            tabStackTracker,
            modalStackTracker,
            { tabsBinding }
        )
    }

    val contentPipelineController: ContentPipelineController by lazy {
        ContentPipelineController(applicationScope, contentStackManager)
    }

    private val bottomNavigationLocator by lazy {
        // Finds the bottom navigation view by R.id.bottom_navigation in whatever activity is
        // current at lookup time.
        BottomNavigationViewLocator(activityLifecycleMonitor::getActivity, R.id.bottom_navigation)
    }

    private val bottomNavigationViewModel by lazy {
        // Tab selection is wired two ways: one lambda asks tabsBinding to switch, the other
        // suspends in awaitTabSelected until the switch is visible.
        BottomNavigationViewModel(
            applicationScope,
            resourceProvider,
            activityLifecycleMonitor,
            messageEvents,
            bottomNavigationLocator,
            siteTheme,
            bottomNavigationClicks,
            bottomNavigationReselects,
            urlOpener::open,
            { index -> tabsBinding.selectTab(index) },
            { index -> awaitTabSelected(index) },
            activityLifecycleMonitor.isInForeground
        )
    }

    private val communicateRepository by lazy {
        // The config is exposed read-only. The API client is fetched once, when this repository is
        // first built, and its communicateGetRequest is bound as the fetch function.
        val communicateConfig = apiRepository.communicateConfig.asStateFlow()
        val client = ApiClient.getClient()
        CommunicateRepository(communicateConfig, client::communicateGetRequest)
    }

    private val contentLoader by lazy {
        // Local content is passed first and the communicate-backed loader second.
        CompositeContentLoader(::loadLocalContent, CommunicateContentLoader(communicateRepository, resourceProvider))
    }

    private val contentRequestRouter by lazy {
        ContentRequestRouter(
            applicationScope,
            resourceProvider,
            requestHeaders,
            bottomNavigationLocator,
            bottomNavigationViewModel,
            dialogPresenter,
            contentDownloader::startDownload,
            contentLoader
        )
    }

    private val tabContentController by lazy {
        // Menu links picked in a tab become MENU-sourced web requests through openKgoUrlFromMenu.
        // Connectivity comes from the shared controller's isConnected.
        TabContentController(
            applicationScope,
            contentPipelineController.contentStacks,
            bottomTabViewModel,
            { kgoUrl -> openKgoUrlFromMenu(kgoUrl) },
            provideConnectivityController().isConnected,
            activityLifecycleMonitor,
            contentRequestRouter,
            dialogPresenter,
            tabStackTracker
        )
    }

    /**
     * The tab and modal trackers are separate instances. contentStackManager gets both, while the
     * presenters and tabContentController get one each.
     */
    private val tabStackTracker by lazy { ContentStackTracker(applicationScope) }

    private val modalStackTracker by lazy { ContentStackTracker(applicationScope) }

    private val navigationHandler by lazy {
        // Combines tab navigation and pipeline navigation behind the single NavigationHandler
        // returned by provideNavigationHandler.
        CompositeNavigationHandler(tabContentController, contentPipelineController)
    }

    private val pluginManager by lazy { PluginManager(applicationScope) }

    private val externalRequestHandler by lazy {
        // Emits only when the main content reports ready, and drops not-ready states. Building
        // this handler therefore forces mainContentController.
        val contentReady = provideMainContentController().contentState.map { it.isReady }.filter { it }
        ExternalRequestHandler(
            applicationScope,
            apiRepository.siteState,
            apiRepository.loginEvents,
            contentReady,
            ::requestSwitchTab
        )
    }

    private val deviceMetadataRepository by lazy {
        // The push-token repository is handed over as a provider, so it is built only when the
        // metadata repository first needs it.
        val pushTokenRepositoryProvider = { pushTokenRepository }
        // Reads the manifest meta-data again on its own, separately from appConfig.
        val metaData = context.packageManager
            .getApplicationInfo(context.packageName, PackageManager.GET_META_DATA).metaData
        DeviceMetadataRepository(pushTokenRepositoryProvider, metaData)
    }

    private val userMenuPresenter by lazy {
        // Reading menuLinkHandler here forces that lazy, and with it both content presenters, the
        // first time the user menu presenter is built.
        val onClickMenuLink = menuLinkHandler::onClickMenuLink
        UserMenuPresenter(
            applicationScope,
            resourceProvider,
            activityLifecycleMonitor::getActivity,
            onClickMenuLink,
            { provideBadgeState() },
            { startUrlProvider.getStartUrl() }
        )
    }

    private val menuLinkHandler by lazy {
        // Menu links can go to the main presenter, the modal presenter, or straight into the
        // pipeline at its current index.
        MenuLinkHandler(
            contentPresenter::show,
            modalContentPresenter::show,
            contentPipelineController::addContentRequestToPipelineAtCurrentIndex
        )
    }

    val urlLauncher: UrlLauncher by lazy {
        // Launchers are given in this order: default, email, phone, market. The email and phone
        // launchers get the dialog presenter through a lambda, so it is not built until they need
        // it.
        CompositeUrlLauncher(
            listOf(
                DefaultUrlLauncher(),
                EmailUrlLauncher(context) { dialogPresenter },
                PhoneUrlLauncher(context) { dialogPresenter },
                MarketUrlLauncher()
            )
        )
    }

    private val tabBarHidden by lazy { MutableStateFlow(false) }

    private val pluginRequests = MutableSharedFlow<PluginRequest>()

    /**
     * appConfig is read through a lambda, so building the start-URL provider does not force the
     * config lazy.
     */
    val startUrlProvider: StartUrlProvider by lazy { StartUrlProvider { appConfig } }

    val contentPresenter: ContentPresenter by lazy {
        ContentPresenter(
            applicationScope,
            providePresenterRegistry(),
            siteTheme,
            dialogPresenter,
            activityLifecycleMonitor::getActivity,
            contentStackManager,
            contentRequestRouter,
            modalStackTracker
        )
    }

    /**
     * A second, separate ContentPresenter built from the same collaborators. contentStackManager
     * and menuLinkHandler reach it as the modal presenter.
     */
    private val modalContentPresenter by lazy {
        ContentPresenter(
            applicationScope,
            providePresenterRegistry(),
            siteTheme,
            dialogPresenter,
            activityLifecycleMonitor::getActivity,
            contentStackManager,
            contentRequestRouter,
            modalStackTracker
        )
    }

    init {
        // Runs during construction, so apiRepository, contentPresenter and their lazy dependencies
        // are built here. Every eager flow they capture, such as loginRedirect and the unbuffered
        // shared flows, is declared above this block and therefore already assigned. Each location
        // response is sent in its own coroutine, so the observer's callback does not suspend.
        LocationRequestObserver(
            apiRepository.locationRequests,
            activityLifecycleMonitor::getActivity,
            contentPresenter::show
        ) { request ->
            applicationScope.launch { apiRepository.respondToLocationRequest(request) }
        }
    }

    private val externalLoginContentPresenter by lazy {
        // Gets the main content controller through a lambda to avoid forcing it here, and
        // refreshes through refreshAfterContentResult when external login content returns a result
        // key.
        ExternalLoginContentPresenter(
            applicationScope,
            activityLifecycleMonitor,
            { provideMainContentController() },
            apiRepository.loginStatus,
            messageEvents,
            { resultKey -> refreshAfterContentResult(resultKey) }
        )
    }

    private val loginSessionHandler by lazy {
        val preferences = Preferences.getGlobalPreferences()
        LoginSessionHandler(context, applicationScope, preferences, activityLifecycleMonitor::getActivity)
    }

    private val mainContentController by lazy {
        // Bundles what the login workflow needs. The site state is read on demand through its
        // value getter, and key generation and login-response handling are passed as method
        // references.
        val loginWorkflowDependencies = LoginWorkflowDependencies(
            apiRepository.loginEvents,
            messageEvents.asSharedFlow(),
            apiRepository.siteState::value,
            startUrlProvider,
            keyManager::generateNewKey,
            loginSessionHandler::onLoginApiResponse,
            { provideExternalRequestHandler() },
            deviceInformation,
            KgoUrlFactory::create
        )
        // combine emits only after both sources have emitted once. Starting the event source with
        // TabEvent.Reset lets the first navigation menu produce a pair before any menus event
        // arrives. For example, tabs T gives (Reset, T), and a later menus event E gives (E, T).
        val tabUpdates = combine(
            merge(flowOf(TabEvent.Reset), apiRepository.menus.map { it.tabEvent }),
            apiRepository.navigationMenu.map { it.tabs }
        ) { tabEvent, tabs -> tabEvent to tabs }
        MainContentController(
            applicationScope,
            apiRepository,
            contentPipelineController,
            tabContentController,
            loginWorkflowDependencies,
            contentPresenter,
            modalContentPresenter,
            appConfig,
            siteTheme,
            userMenuPresenter,
            provideBadgeState(),
            bottomTabViewModel,
            tabsViewModel,
            tabsBinding,
            badgeUpdater,
            tabUpdates
        )
    }

    private val appLockRepository: AppLockRepository by lazy { DefaultAppLockRepository() }

    /**
     * Backs new-key generation for login and app lock with the Android key store reached through
     * the context.
     */
    private val keyManager by lazy { KeyManager(KeyStoreProvider(context)) }

    init {
        // Builds the session observer over loginRedirect with apiRepository.onLoginRedirect as its
        // callback. It is created during construction even though it is wrapped in lazy.
        val pluginResultDispatcher = lazy {
            PluginResultDispatcher(applicationScope, { provideMainContentController() }, { contentPipelineController })
        }
        lazy { SessionObserver(loginRedirect) { redirect -> apiRepository.onLoginRedirect(redirect) } }.value

        val callbacks = ApiClient.callbacks
        // An API-client login redirect is written into loginRedirect, the state flow handed to the
        // SessionObserver above.
        callbacks.onLoginRedirect = ::redirectToLogin
        // An unauthorized response clears the cached API responses and asks for a content reload.
        callbacks.onUnauthorized = { loadAppContentAfterSignOut() }
        // The authentication handler can regenerate the key and clear the app lock, and reads both
        // lazies only when it calls them.
        callbacks.authenticationHandler = AuthenticationHandler(
            { keyManager.generateNewKey() },
            { appLockRepository.clear() }
        )
        callbacks.onConnectionRequired = { connectivityController.showNoConnectionMessage() }

        val dispatcher = pluginResultDispatcher.value
        val pluginResults = providePluginManager().pluginResults
        // Each plugin result is dispatched in the dispatcher's own scope, not in applicationScope.
        // Reading providePluginManager here forces the plugin manager during construction.
        pluginResults.onEach { dispatcher.dispatch(it) }.launchIn(dispatcher.coroutineScope)

        // Creates the API request runner right away.
        apiRequestRunner
    }

    /**
     * If resultKey is non-null and the pipeline has a current entry, this looks up the result with
     * that key in that entry's content stack before reading the start URL. A null key skips the
     * lookup.
     */
    private suspend fun refreshAfterContentResult(resultKey: String?) {
        if (resultKey != null) {
            contentPipelineController.pipeline.state.value.currentEntry()
                ?.contentStack?.results?.first { it.key == resultKey }
        }
        startUrlProvider.getStartUrl()
    }

    /**
     * Builds one content stack's handler chain. pipelineState is shared by the stack handlers and
     * the returned pipeline, and requestOverride adds an override handler only when it is
     * non-null.
     */
    private fun createContentPipeline(
        contentStack: ContentStack,
        requestOverride: ContentRequestOverride?
    ): ContentPipeline {
        val pipelineState = ContentPipelineState()
        val userSettings = apiRepository.userSettings
        // Each call makes a new handler bound to the same stack and pipeline state. Three places
        // below call it, so they do not share one instance.
        val contentStackHandlerFactory = { ContentStackRequestHandler(contentStack, pipelineState) }
        val themeColors = siteTheme.map { it.colors }
        val challengeUiFactory = AuthenticationChallengeUiFactory(
            applicationScope,
            context,
            urlLauncher,
            appConfig,
            userSettings,
            activityLifecycleMonitor,
            contentDownloader,
            contentStackHandlerFactory,
            requestOverride,
            themeColors,
            ::requestNativeContentFromPlugin,
            startUrlProvider
        )
        // Reading the lazy here builds the external login presenter on first pipeline creation.
        val externalLoginContentPresenter = externalLoginContentPresenter
        val loginRequestHandler = LoginContentRequestHandler(
            applicationScope,
            activityLifecycleMonitor::getActivity,
            themeColors
        )
        // The login handler is paired with a stack handler for native content that follows an
        // authentication challenge.
        val nativeContentHandler = CompositeContentRequestHandler(
            listOf(loginRequestHandler, contentStackHandlerFactory())
        )
        // Native handlers are listed first. listOfNotNull drops the override entry when
        // requestOverride is null, leaving the rest in the same order.
        val nativeHandlers = CompositeContentRequestHandler(
            listOfNotNull<ContentRequestHandler>(
                TabContentRequestHandler(
                    contentStack,
                    { request -> contentPipelineController.addContentRequestToPipelineAtCurrentIndex(request, true) },
                    ::requestSwitchTab
                ),
                AppConfigContentRequestHandler(appConfig, applicationScope),
                SettingsContentRequestHandler(appConfig, userSettings, applicationScope),
                ContactContentRequestHandler(context),
                NativeContentRequestHandler(nativeContentHandler, AuthenticationChallengeUiProvider(challengeUiFactory)),
                ExternalLoginContentRequestHandler(
                    context,
                    applicationScope,
                    contentStackHandlerFactory,
                    urlLauncher,
                    externalLoginContentPresenter,
                    challengeUiFactory::createBiometricAuthenticationChallengeUi,
                    themeColors,
                    startUrlProvider
                ),
                ExternalAppContentRequestHandler(context),
                DownloadContentRequestHandler(contentDownloader::startDownload),
                loginRequestHandler,
                requestOverride?.let { OverrideContentRequestHandler(it) },
                PluginContentRequestHandler(
                    applicationScope,
                    activityLifecycleMonitor::getActivity,
                    ::requestNativeContentFromPlugin
                )
            )
        )

        val applicationContext = context.applicationContext
        // Web handlers cover downloads, plugin calls, stack navigation, the GarleLix message
        // handlers grouped in a nested composite, login, a fallback and external apps.
        val webHandlers = CompositeContentRequestHandler(
            listOf<ContentRequestHandler>(
                WebDownloadRequestHandler(contentDownloader::startDownload),
                WebPluginRequestHandler(
                    applicationScope,
                    activityLifecycleMonitor::getActivity,
                    ::requestNativeContentFromPlugin
                ),
                WebContentStackRequestHandler(contentStack, pipelineState),
                CompositeContentRequestHandler(
                    listOf<ContentRequestHandler>(
                        GarleLixReadyRequestHandler(),
                        GarleLixNavigationRequestHandler { kgoUrl -> openKgoUrlFromMenu(kgoUrl) },
                        GarleLixLogRequestHandler(),
                        PageStateChangeGarleLixContentRequestHandler(applicationScope, pageStateChangeGarleLixKgoUrl),
                        LocationGarleLixContentRequestHandler(
                            applicationScope,
                            locationProvider,
                            activityLifecycleMonitor::getActivity
                        )
                    )
                ),
                WebLoginRequestHandler(
                    applicationScope,
                    { provideMainContentController() },
                    activityLifecycleMonitor::getActivity
                ),
                WebFallbackRequestHandler(),
                WebExternalAppRequestHandler(applicationContext)
            )
        )
        // The outer composite holds the native group followed by the web group, and shares
        // pipelineState with the handlers above.
        return ContentPipeline(CompositeContentRequestHandler(listOf(nativeHandlers, webHandlers)), pipelineState)
    }

    private fun openKgoUrlFromMenu(kgoUrl: KgoUrl) {
        // A null URL becomes an empty string in the request info. The request is tagged as coming
        // from the menu.
        val request = WebContentRequest(
            kgoUrl,
            ContentRequestInfo(kgoUrl.url ?: ""),
            source = WebContentRequest.Source.MENU
        )
        // Appended to the pipeline, unlike requestSwitchTab and the tab handler, which insert at
        // the current index.
        contentPipelineController.addContentRequestToPipeline(request)
    }

    private suspend fun requestNativeContentFromPlugin(request: WebContentRequest) {
        // pluginRequests has no buffer, so this suspends until every current subscriber has taken
        // the request. With no subscribers, it returns at once and the request is dropped.
        pluginRequests.emit(PluginRequest(PluginPayload(request.info.toPluginArguments())))
    }

    // Waits until the tab bar shows the given tab, then gives the switch time to settle.
    private suspend fun awaitTabSelected(tabIndex: Int) {
        // filterNotNull skips the state before any tab is selected, and first() suspends until the
        // selected index equals tabIndex.
        tabsViewModel.selectedTab.filterNotNull().filter { it == tabIndex }.first()
        delay(250L)
    }

    private fun createLocationRepository(
        config: LocationRequestConfig,
        timeoutMillis: Long
    ): LocationProviderLocationRepository =
        LocationProviderLocationRepository(locationProvider, config, timeoutMillis)

    private suspend fun requireInternetConnectionWithMessage() =
        connectivityController.requireInternetConnection()

    private fun createContentStack(isModal: Boolean, tag: String): ContentStack =
        ContentStack(applicationScope, isModal, tag) { stack -> createContentPipeline(stack, null) }

    private fun requestSwitchTab(tabIndex: Int?, request: ContentRequest) {
        // Launched so callers do not suspend. The request is inserted at the current index only
        // after the tab switch has shown, so it lands in the newly selected tab. A null tabIndex
        // inserts into the current tab at once.
        applicationScope.launch {
            if (tabIndex != null) {
                tabsBinding.selectTab(tabIndex)
                awaitTabSelected(tabIndex)
            }
            contentPipelineController.addContentRequestToPipelineAtCurrentIndex(request, false)
        }
    }

    private fun redirectToLogin(redirect: LoginRedirect) {
        // MutableStateFlow skips a value equal to the current one, so repeating the same redirect
        // does not notify collectors again.
        loginRedirect.value = redirect
    }

    private suspend fun signOutAppLock(authorities: List<String>) {
        val signOutAction = SignOutAction()
        val results = LinkedHashMap<String, String>()
        // Signs out each authority in list order into one shared results map. coroutineScope
        // returns only after any coroutines started inside it have finished.
        coroutineScope {
            for (authority in authorities) {
                signOutAction.signOut(authority, results)
            }
        }
    }

    private fun loadAppContentAfterSignOut() {
        val cache = responseCache
        val keys = arrayOf(
            "generalApiResponseKey", "helloResponseJson", "menusResponseJson",
            "messagingRegistrationResponseJson", "siteConfigResponseJson", "sitesResponseJson",
            "locateSiteResponseJson"
        )
        // Removes the cached API responses from the global preferences. apply() saves the change
        // asynchronously.
        val editor = cache.preferencesProvider().edit()
        for (key in keys) {
            editor.remove(key)
        }
        editor.apply()
        val repository = apiRepository
        // Clearing the hello response and then setting the reload flag makes the repository state
        // show that content must be loaded again.
        repository.helloResponse.value = null
        repository.contentReloadRequested.value = true
    }

    override fun startActivityTracking() {
        val monitor = activityLifecycleMonitor
        // Each call launches another collector, so calling this twice reports each resumed
        // activity twice.
        monitor.resumedActivity.onEach { activity -> ActivityTracker.onActivityResumed(activity) }
            .launchIn(applicationScope)
    }

    override fun initAppLockComponents() {
        // Adjusts the site's authentication state by the login status only when both refer to the
        // same authority. For example, authority a with login status a signed in gives
        // isAuthenticated true, and signed out or failed gives false. A status for another
        // authority leaves the state unchanged, and no state gives null.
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
        // The app-lock UI and timer are only constructed here, and no reference to them is kept.
        // Each call creates another pair.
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

    override fun startDeviceMetadataTracking() {
        val monitor = activityLifecycleMonitor
        val repository = provideDeviceMetadataRepository()
        val updateThrottle = MetadataUpdateThrottle()
        // Runs update() on foreground changes only when the throttle reports it is due, so
        // frequent switching does not trigger an update every time.
        monitor.isInForeground.onEach { updateThrottle.runIfDue { repository.update() } }
            .launchIn(applicationScope)
    }

    override fun provideNavigationHandler(): NavigationHandler = navigationHandler

    override fun provideTabBarHidden(): MutableStateFlow<Boolean> = tabBarHidden

    override fun initSessionController() {
        val appLockRepositoryProvider = { appLockRepository }
        // Sets the static SessionController fields. Anything reading them before this call is made
        // sees them unset.
        SessionController.isInitialized = true
        SessionController.coroutineScope = applicationScope
        SessionController.preferencesProvider = Preferences::getGlobalPreferences
        SessionController.appLockRepositoryProvider = appLockRepositoryProvider
    }

    override fun providePresenterRegistry(): PresenterRegistry = presenterRegistry

    override fun provideExternalRequestHandler(): ExternalRequestHandler = externalRequestHandler

    override fun providePluginManager(): PluginManager = pluginManager

    /**
     * The provide methods return lazy singletons, so the first call builds the object, and any
     * not-yet-built dependencies, on the caller's thread.
     */
    override fun provideMainContentController(): MainContentController = mainContentController

    override fun provideConnectivityController(): ConnectivityController = connectivityController

    override fun provideDeviceMetadataRepository(): DeviceMetadataRepository = deviceMetadataRepository

    override fun provideBadgeState(): BadgeState = badgeState

    /**
     * Returns the writable flow itself, so callers can emit messages as well as collect them.
     */
    override fun provideMessageEvents(): MutableSharedFlow<Message> = messageEvents
}
