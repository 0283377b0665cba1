package app.dependencies

import analytics.DeviceMetadataRepository
import android.app.Application
import android.content.Context
import android.content.pm.PackageManager
import app.activity.ActivityLifecycleMonitor
import app.activity.ActivityOrientationLocker
import app.activity.ActivityTracker
import app.activity.ActivityResult as Message
import app.api.ApiSequencer as ApiRepository
import app.api.ApiRequestRunner
import app.api.LoginRedirect
import app.api.NewRequest
import app.api.SharedPrefsCache
import app.applock.AppLockRepository
import app.applock.DefaultAppLockRepository
import app.binding.ContentUiState
import app.content.ConnectivityController
import app.content.error.ContentRequestErrorHandler as DialogPresenter
import app.location.BestServiceLocationProvider
import app.location.LocationPermissionRequester
import app.location.LocationProvider
import app.location.LocationProviderLocationRepository
import app.location.LocationRequestConfig
import app.login.AppConfig
import app.network.status.observeNetworkStatus
import app.plugin.PluginManager
import app.network.ApiRequestHeaders
import app.push.PushTokenRepository
import app.push.PushTokenStore
import app.resources.AndroidResourceProvider
import app.resources.ResourceProvider
import app.security.KeyManager
import app.security.KeyStoreProvider
import app.session.SessionController
import app.session.StartUrlProvider
import app.site.SiteRequestRepository
import app.tracking.MetadataUpdateThrottle
import app.web.WebViewHost as KgoUrl
import app.webview.ActivityWebViewPauseResume
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.plus
import content.AuthController
import content.SettingsStore

@OptIn(DelicateCoroutinesApi::class)
class EntryPointDependenciesImpl(application: Application) : EntryPointDependencies, EntryPointProviders {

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

    init {
        val monitor = activityLifecycleMonitor
        // This collector runs for the life of the process.
        ActivityWebViewPauseResume(monitor, applicationScope)
    }

    val resourceProvider: ResourceProvider by lazy { AndroidResourceProvider(context.resources) }

    /**
     * With this buffer, emit never suspends and tryEmit succeeds while subscribers exist. There is
     * no replay, so a message emitted with no subscriber is lost.
     */
    private val messageEvents = MutableSharedFlow<Message>(extraBufferCapacity = Int.MAX_VALUE)

    private val locationProvider: LocationProvider by lazy {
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
     * Where site switches are posted; the API sequencer loads each site asked for.
     */
    private val siteRequestRepository by lazy { SiteRequestRepository() }

    /**
     * The cache of the API's responses, which the Java lambdas read as a lazy.
     */
    @JvmField
    val sessionStore: Lazy<SharedPrefsCache> = lazy { SharedPrefsCache(AppPreferencesProvider.INSTANCE) }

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
            locationProvider,
            siteRequestRepository,
            loginRedirect,
            garleLixRequests,
            pageStateChangeGarleLixKgoUrl,
            ::createLocationRepository,
            dialogPresenter,
            { sessionStore.value },
            {},
            { pushTokenRepository.getToken() ?: "" }
        )
    }

    private val requestHeaders by lazy { ApiRequestHeaders() }

    private val apiRequestRunner by lazy { ApiRequestRunner(requestHeaders) }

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

    private val pluginManager by lazy { PluginManager(applicationScope) }

    private val deviceMetadataRepository by lazy {
        val pushTokenRepositoryProvider = DefaultPreferencesProvider3(this)
        // ApplicationInfo.metaData is null when the manifest declares no meta-data, and that null
        // is passed on unchanged.
        val metaData = context.packageManager
            .getApplicationInfo(context.packageName, PackageManager.GET_META_DATA).metaData
        DeviceMetadataRepository(pushTokenRepositoryProvider, metaData)
    }

    /**
     * This single instance is shared by provideTabBarHidden and tabsViewModel.
     */
    private val tabBarHidden by lazy { MutableStateFlow(false) }

    val startUrlProvider: StartUrlProvider by lazy { StartUrlProvider { appConfig } }

    private val appLockRepository: AppLockRepository by lazy { DefaultAppLockRepository() }

    private val keyManager by lazy { KeyManager(KeyStoreProvider(context)) }

    /**
     * The main screen's UI state, which the main screen binds and the content initializer fills.
     */
    private val contentUiState by lazy { ContentUiState() }

    private fun createLocationRepository(
        config: LocationRequestConfig,
        timeoutMillis: Long
    ): LocationProviderLocationRepository =
        LocationProviderLocationRepository(locationProvider, config, timeoutMillis)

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

    override fun provideTabBarHidden(): MutableStateFlow<Boolean> = tabBarHidden

    override fun initSessionController() {
        val appLockRepositoryProvider = { appLockRepository }
        SessionController.isInitialized = true
        SessionController.coroutineScope = applicationScope
        SessionController.preferencesProvider = AppConfig::getGlobalPreferences
        SessionController.appLockRepositoryProvider = appLockRepositoryProvider
    }

    override fun providePluginManager(): PluginManager = pluginManager

    override fun provideConnectivityController(): ConnectivityController = connectivityController

    override fun provideDeviceMetadataRepository(): DeviceMetadataRepository = deviceMetadataRepository

    override fun provideMessageEvents(): MutableSharedFlow<Message> = messageEvents

    // EntryPointDependencies: the application's start calls onStart, onCreate, onStop and onResume
    // in this order.
    override fun onStart() = startActivityTracking()

    override fun onCreate() = initSessionController()

    override fun onStop() = startDeviceMetadataTracking()

    override fun onResume() = initAppLockComponents()

    override fun getNavigation(): KgoUrl = getStartUrl()

    override fun getSettings(): SettingsStore = appLockRepository as SettingsStore

    override fun getLoadingState(): MutableStateFlow<Boolean> = provideTabBarHidden()

    override fun getMessages(): Any? = null

    override fun getLocation(): Any? = null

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
}
