/*
 * Keeps the dependencies and callback slots used for link handling, and builds the biometric
 * challenge UI for a login URL once an activity is available. Of the constructor parameters, only
 * the scope, the login params handler and the activity monitor are stored. The suspending builder
 * waits on the monitor for an activity. Its companion form wraps that wait in an explicit
 * continuation frame, so the builder can be started with a caller-supplied continuation and
 * resumed later with the outcome.
 */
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
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

class KgoUrlContentRequestHandlerDefaultFactory(
    private val coroutineScope: CoroutineScope,
    context: Context,
    private val loginParamsHandler: LoginParamsHandler,
    siteRequestRepository: SiteRequestRepository,
    sitesApiResponse: StateFlow<*>,
    @JvmField val activityLifecycleMonitor: ActivityLifecycleMonitor,
    contentDownloader: DownloadCoordinator,
    appObjectFactory: ViewModelFactory,
    pageController: ContentRequestShower,
    viewAnimator: MappedIntegerFlow,
    pageLifecycle: ContentSessionInvoker,
    loginReferrerRepository: LoginReferrerRepository,
) {
    /**
     * The lateinit properties must be assigned before they are first read, or access throws
     * UninitializedPropertyAccessException. The nullable ones start as null.
     */
    var loginSession: StateFlow<LoginSessionResponse>? = null
    lateinit var contentRequestHandlerProvider: () -> ContentRequestHandler
    lateinit var onContentRequest: (ContentRequest2) -> Unit
    var navigationBarColor: Flow<Int>? = null
    lateinit var handleContentRequest: suspend (ContentRequest2) -> Unit

    private suspend fun createLoginSession(
        url: String,
        onSuccess: (Any?) -> Unit,
        onFailure: (Any?) -> Unit
    ): BiometricAuthenticationChallengeUi {
        // This suspends until the monitor supplies an activity. The UI is then built with that
        // activity, the stored scope and the caller's callbacks.
        val activity = activityLifecycleMonitor.awaitActivity()
        val scope = coroutineScope
        return BiometricAuthenticationChallengeUi(activity, scope, url, onSuccess, onFailure)
    }

    companion object {
        /**
         * [createLoginSession] in the form its Java callers use (NativeHandlerFunction, the bound
         * reference the login router takes, and the suspended frame
         * CreateBiometricAuthenticationChallengeUiContinuation): a call with the caller's
         * [continuation] starts it in a new frame, which keeps the arguments while it waits for
         * the activity; the frame's resume (its state with the sign bit set) calls here again,
         * with null arguments, for the challenge UI. Returns the UI, or COROUTINE_SUSPENDED.
         */
        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun createBiometricAuthenticationChallengeUi(
            factory: KgoUrlContentRequestHandlerDefaultFactory,
            url: String?,
            onSuccess: Function1<*, *>?,
            onFailure: Function1<*, *>?,
            continuation: Continuation<*>
        ): Any? {
            // A frame with the sign bit set is being resumed, so the bit is cleared and the frame
            // reused. Any other continuation is wrapped in a new frame.
            val frame = if (continuation is CreateBiometricAuthenticationChallengeUiContinuation &&
                continuation.state and Int.MIN_VALUE != 0
            ) {
                continuation.state -= Int.MIN_VALUE
                continuation
            } else {
                CreateBiometricAuthenticationChallengeUiContinuation(
                    factory, continuation as Continuation<in CreateBiometricAuthenticationChallengeUiContinuation>
                )
            }
            // State 0 marks a first call. The arguments are copied into the frame so they outlive
            // the suspension, and the state becomes 1 before the lambda starts.
            val outcome: Any? = if (frame.state == 0) {
                frame.factory = factory
                frame.url = url
                frame.onSuccess = onSuccess
                frame.onFailure = onFailure
                frame.state = 1
                // runCatching turns a failure while waiting or building into a Result, and
                // getOrThrow below rethrows it to the caller.
                val session: suspend () -> Result<BiometricAuthenticationChallengeUi> = {
                    runCatching {
                        frame.factory.createLoginSession(
                            frame.url!!, frame.onSuccess as (Any?) -> Unit, frame.onFailure as (Any?) -> Unit
                        )
                    }
                }
                // If the lambda suspends, COROUTINE_SUSPENDED is returned at once and the frame
                // later receives the Result.
                session.startCoroutineUninterceptedOrReturn(frame as Continuation<Result<BiometricAuthenticationChallengeUi>>)
                    .also { if (it === COROUTINE_SUSPENDED) return it }
            } else {
                // On resume, the outcome is read from the frame's result.
                frame.result
            }
            return (outcome as Result<BiometricAuthenticationChallengeUi>).getOrThrow()
        }
    }

}
