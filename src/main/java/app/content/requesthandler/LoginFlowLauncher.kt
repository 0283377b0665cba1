package app.content.requesthandler

import android.content.Context
import app.activity.ActivityLifecycleMonitor
import app.content.ContentRequest2
import app.content.DownloadCoordinator
import app.content.handler.ContentRequestHandler
import app.login.biometric.BiometricAuthenticationChallengeUi
import app.login.LoginReferrerRepository
import app.login2.LoginParamsHandler
import app.dependencies.ContentRequestShower
import app.dependencies.ContentSessionInvoker
import app.dependencies.MappedIntegerFlow
import app.dependencies.ViewModelFactory
import app.session.LoginSessionResponse
import app.site.SiteRequestRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

/**
 * Only the scope, params handler and lifecycle monitor are kept as fields. The other constructor
 * arguments are not stored.
 */
class LoginFlowLauncher(
    private val coroutineScope: CoroutineScope,
    context: Context,
    private val loginParamsHandler: LoginParamsHandler,
    siteRequestRepository: SiteRequestRepository,
    sitesApiResponse: StateFlow<*>,
    private val activityLifecycleMonitor: ActivityLifecycleMonitor,
    contentDownloader: DownloadCoordinator,
    appObjectFactory: ViewModelFactory,
    pageController: ContentRequestShower,
    viewAnimator: MappedIntegerFlow,
    pageLifecycle: ContentSessionInvoker,
    loginReferrerRepository: LoginReferrerRepository,
) {
    var loginSession: StateFlow<LoginSessionResponse>? = null
    /**
     * These lateinit callbacks must be assigned before their first read. Otherwise access throws
     * UninitializedPropertyAccessException.
     */
    lateinit var contentRequestHandlerProvider: () -> ContentRequestHandler
    lateinit var onContentRequest: (ContentRequest2) -> Unit
    var navigationBarColor: Flow<Int>? = null
    lateinit var handleContentRequest: suspend (ContentRequest2) -> Unit

    private suspend fun createLoginSession(
        url: String,
        onSuccess: (Any?) -> Unit,
        onFailure: (Any?) -> Unit
    ): BiometricAuthenticationChallengeUi {
        // Suspends until an activity is available, because the challenge UI is built on it.
        val activity = activityLifecycleMonitor.awaitActivity()
        val scope = coroutineScope
        // Only constructs the challenge. Its outcome arrives later through onSuccess or onFailure.
        return BiometricAuthenticationChallengeUi(activity, scope, url, onSuccess, onFailure)
    }

}
