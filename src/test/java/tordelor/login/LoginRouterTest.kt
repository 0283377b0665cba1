/*
 * Builds a LoginContentRequestRouter by hand over four recording or fixed collaborators and checks
 * where each kind of login link ends up. The web handler takes every request, records it and drops
 * it. The external presenter listens to a shared flow of activity results. The challenge factory
 * records the URL of each biometric challenge, and the referrer providers both point at the /news
 * page. setUp must finish, building host last, before any test runs. Each test hands a link to the
 * router and reads one outcome: the recorded web requests, the activity started for a result,
 * dependencies' loginState, or the recorded challenges.
 */
package tordelor.login

import android.app.Activity
import android.app.Application
import android.app.KeyguardManager
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import androidx.appcompat.app.AlertDialog
import app.activity.ActivityLifecycleMonitor
import app.activity.ActivityResult
import app.content.ContentRequest
import app.content.ContentRequest2
import app.content.pipeline.ContentRequestResult
import app.content.pipeline.NavigationBlockReason
import app.dependencies.EntryPointDependenciesImpl
import app.dependencies.LoginUrlHandler
import app.dialogs.BiometricOptInDialogFragment
import app.handler.ContentRequestHandler
import app.host.HostActivity
import app.login.AppConfig
import app.login.LoginConstants
import app.login.biometric.BiometricAuthenticationChallengeUi
import app.login.biometric.LoginRequest
import app.login2.CancelLoginParamsHandler
import app.login2.CompositeLoginParamsHandler
import app.login2.LogoutLoginParamsHandler
import app.login2.ReturnApiParamsHandler
import app.request.RequestOptions
import app.web.HttpRequestFactory
import injection.LoginKgoUrlProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.flowOf
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import standin.keystore.AndroidKeyStoreStandIn
import welbemex.tordelor.activity.TabLoginActivity
import welbemex.tordelor.login.EncryptServiceV23

/**
 * The login router as the container builds it (its composite of the app-scheme, cached-token,
 * internal and external login handlers over the login params handlers): where each kind of login
 * link goes.
 */
@RunWith(RobolectricTestRunner::class)
class LoginRouterTest {
    /**
     * A plain HostActivity subclass, so that Robolectric can build an activity for the challenge
     * UI and the opt-in dialog to attach to.
     */
    class Host : HostActivity()

    private val app: Application = RuntimeEnvironment.getApplication()
    /**
     * Main.immediate runs launched work at once when already on the main thread, and SupervisorJob
     * keeps one failing child from cancelling the rest; tearDown cancels the scope after each
     * test.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
    /**
     * The spare buffer lets a test's tryEmit hand a result to the collecting presenter without
     * suspending.
     */
    private val activityResults = MutableSharedFlow<ActivityResult>(extraBufferCapacity = 4)
    /**
     * Every request the router passed on to the web view, in order; a count that stays the same
     * shows the router handled a link some other way.
     */
    private val webRequests = mutableListOf<ContentRequest>()
    private val challenges = mutableListOf<String>()
    private lateinit var server: String
    private lateinit var dependencies: EntryPointDependenciesImpl
    private lateinit var host: ActivityController<Host>
    private lateinit var router: LoginContentRequestRouter

    @Before
    fun setUp() {
        AndroidKeyStoreStandIn.install()
        AppConfig.init(app)
        server = AppConfig.getSessionStarter()
        val monitor = ActivityLifecycleMonitor()
        app.registerActivityLifecycleCallbacks(monitor)
        dependencies = EntryPointDependenciesImpl(app)
        val webHandler = object : ContentRequestHandler {
            override fun canHandleContentRequest(contentRequest: ContentRequest) = true
            override fun handleContentRequest(contentRequest: ContentRequest): ContentRequestResult {
                webRequests += contentRequest
                return ContentRequestResult.Dropped.INSTANCE
            }
        }
        val paramsHandler = CompositeLoginParamsHandler(listOf(
            ReturnApiParamsHandler(app, LoginUrlHandler(dependencies)), LogoutLoginParamsHandler(), CancelLoginParamsHandler()))
        val beforeLogin: suspend () -> Unit = {}
        val presenter = ExternalLoginContentPresenter(scope, monitor, LoginKgoUrlProvider { page("/news") },
            MutableSharedFlow<Any?>(), activityResults, beforeLogin as Function1<*, *>)
        // Each challenge first records its URL and then builds its UI on host; host.get() is read
        // only when a challenge runs, which is after setUp has built host.
        val challengeUi: suspend (String, (String) -> Unit, (String) -> Unit) -> BiometricAuthenticationChallengeUi =
            { url, onSuccess, onFailure ->
                challenges += url
                BiometricAuthenticationChallengeUi(host.get(), scope, url, onSuccess, onFailure)
            }
        // 0xff336699 is a Long literal; toInt keeps its low 32 bits as an ARGB colour (-13408615),
        // which the external test expects to see again as the tab's bar colour.
        router = LoginContentRequestRouter(app, scope, { webHandler }, paramsHandler, presenter,
            challengeUi as Function4<*, *, *, *, *>, flowOf(0xff336699.toInt()), login.LoginReferrerRepository { page("/news") })
        // Built last, because nothing above needs it until a challenge runs.
        host = Robolectric.buildActivity(Host::class.java).setup()
    }

    @After
    fun tearDown() = scope.cancel()

    /**
     * The !! makes a URL that cannot be parsed fail the test at once.
     */
    private fun page(path: String) = HttpRequestFactory.create(server + path)!!

    /**
     * The request's URL and its options URL are the same string.
     */
    private fun request(url: String) = ContentRequest2(HttpRequestFactory.create(url)!!, RequestOptions(url))

    /**
     * Runs the tasks queued on the main looper, such as starting an activity or a service, or
     * showing a dialog.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun internalLoginRunsInTheWebViewWithItsReferrer() {
        val link = request("$server/login?_kgologin_action=login&_kgologin_authority=main")

        assertTrue(router.canHandleContentRequest(link))
        router.handleContentRequest(link)

        // single() also proves that exactly one request reached the web view.
        val loaded = webRequests.single().kgoUrl
        assertEquals("$server/login", loaded.plainUrl())
        // The referrer comes from LoginReferrerRepository, which returns the /news page.
        assertEquals("$server/news", loaded.getParameter("_kgologin_referer_url"))
    }

    @Test
    fun externalLoginOpensTheBrowserTabForResultOnceAtATime() {
        val link = request("https://idp.example/sso?_kgologin_action=login&_kgologin_authority=main")

        assertTrue(router.canHandleContentRequest(link))
        assertTrue(router.handleContentRequest(link) is ContentRequestResult.Dropped)
        // The tab is started from a task on the looper, so the queue is run before the started
        // activity is read.
        idle()

        val started = shadowOf(host.get()).nextStartedActivityForResult
        assertEquals(30, started.requestCode)
        assertEquals(TabLoginActivity::class.java.name, started.intent.component!!.className)
        // The tab carries the full login URL, now with the referrer taken from the presenter's URL
        // provider, in its "LoginActivity" extra.
        val loginUrl = HttpRequestFactory.create(started.intent.getStringExtra("LoginActivity"))!!
        assertEquals("$server/news", loginUrl.getParameter("_kgologin_referer_url"))
        assertEquals(0xff336699.toInt(), started.intent.getSerializableExtra("top_navigation_bar_theme_background_color"))
        // While the first tab is still open, the same link is refused with LoginAlreadyShowing
        // instead of opening a second tab.
        val again = router.handleContentRequest(link) as ContentRequestResult.NotHandled
        assertEquals(NavigationBlockReason.LoginAlreadyShowing.INSTANCE, again.reason)

        // A cancelled result with request code 30 ends the open login, so after the looper runs,
        // the same link is dropped and a tab opens again.
        activityResults.tryEmit(ActivityResult(30, Activity.RESULT_CANCELED, Intent()))
        idle()
        assertTrue(router.handleContentRequest(link) is ContentRequestResult.Dropped)
    }

    @Test
    fun loginReturnGoesToTheReturnApi() {
        val loginReturn = request(LoginConstants.RETURN_URL + "?_kgologin_status=1&_kgologin_action=login" +
            "&_kgologin_authority=main&_kgologin_return_api=$server/tordelor/login.json&_kgologin_success_url=$server/news")

        assertTrue(router.canHandleContentRequest(loginReturn))
        router.handleContentRequest(loginReturn)

        // A return with status 1 and a return API goes to loginState as a LoginRequest, with the
        // success URL taken as it stands and the return API as its login URL, and never to the web
        // view.
        val login = dependencies.loginState.value as LoginRequest
        assertEquals("$server/news", login.successUrl)
        assertEquals("$server/tordelor/login.json", HttpRequestFactory.create(login.loginUrl)!!.plainUrl())
        assertTrue(webRequests.isEmpty())
    }

    @Test
    fun cachedTokenIsKeptAfterOptInUsedBehindTheLockScreenAndRemovedOnLogout() {
        val token = "$server/tordelor/login_token.json?_kgologin_authority=main"
        val fragment = BiometricOptInDialogFragment()
        fragment.arguments = Bundle().apply {
            putString("d", BiometricOptInDialogFragment.appendHost("main"))
            putString("loginTokenAPI", token)
        }
        // Tapping Yes starts EncryptServiceV23; its command, run by hand below, stores the token
        // for the main authority.
        fragment.show(host.get().supportFragmentManager, "optin")
        idle()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
        val service = generateSequence { shadowOf(app).nextStartedService }
            .first { it.component!!.className == EncryptServiceV23::class.java.name }
        Robolectric.buildService(EncryptServiceV23::class.java, service).create().startCommand(0, 1)
        val link = request("$server/login?_kgologin_action=login&_kgologin_authority=main")

        assertEquals(token, CachedTokenLoginKgoUrlContentRequestHandler.decryptToken(link.kgoUrl))
        router.handleContentRequest(link)
        // With the lock screen not secure, the kept token is skipped and the link loads in the web
        // view.
        assertEquals(1, webRequests.size)
        shadowOf(app.getSystemService(KeyguardManager::class.java)).setIsKeyguardSecure(true)
        // Once the lock screen is secure, the same link brings up a challenge for the token URL
        // and adds no web request.
        router.handleContentRequest(link)
        idle()
        assertEquals(listOf(token), challenges)
        assertEquals(1, webRequests.size)

        // A logout return for the main authority removes the kept token.
        router.handleContentRequest(request(LoginConstants.RETURN_URL + "?_kgologin_status=1&_kgologin_action=logout&_kgologin_authority=main"))
        assertNull(CachedTokenLoginKgoUrlContentRequestHandler.decryptToken(link.kgoUrl))
    }
}
