package app.dependencies

import android.app.Application
import android.content.Context
import app.activity.ActivityLifecycleMonitor
import app.activity.ActivityOrientationLocker
import app.activity.ActivityResult as Message
import app.api.ApiSequencer as ApiRepository
import app.api.ApiRequestRunner
import app.api.LoginRedirect
import app.api.NewRequest
import app.api.SharedPrefsCache
import app.content.error.ContentRequestErrorHandler as DialogPresenter
import app.location.BestServiceLocationProvider
import app.location.LocationProvider
import app.location.LocationProviderLocationRepository
import app.location.LocationRequestConfig
import app.network.ApiRequestHeaders
import app.push.PushTokenRepository
import app.push.PushTokenStore
import app.resources.AndroidResourceProvider
import app.resources.ResourceProvider
import app.site.SiteRequestRepository
import app.web.WebViewHost as KgoUrl
import app.webview.ActivityWebViewPauseResume
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow

@OptIn(DelicateCoroutinesApi::class)
class EntryPointDependenciesImpl(application: Application) {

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
        // These collectors run for the life of the process.
        ActivityWebViewPauseResume(monitor, applicationScope)
    }

    val resourceProvider: ResourceProvider by lazy { AndroidResourceProvider(context.resources) }

    /**
     * With this buffer, emit never suspends and tryEmit succeeds while subscribers exist. There is
     * no replay, so a message emitted with no subscriber is lost.
     */
    private val messageEvents = MutableSharedFlow<Message>(extraBufferCapacity = Int.MAX_VALUE)

    private val locationProvider: LocationProvider by lazy {
        BestServiceLocationProvider(context, activityLifecycleMonitor, messageEvents)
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

    private fun createLocationRepository(
        config: LocationRequestConfig,
        timeoutMillis: Long
    ): LocationProviderLocationRepository =
        LocationProviderLocationRepository(locationProvider, config, timeoutMillis)

    /**
     * The monitor that the application registers for the activities' lifecycle callbacks.
     */
    fun getActivityMonitor(): ActivityLifecycleMonitor = activityLifecycleMonitor

    /**
     * The API sequencer: hello, site config, menus and the other API calls.
     */
    fun getSessionController(): ApiRepository = apiRepository
}
