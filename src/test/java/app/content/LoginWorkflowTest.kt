/*
 * Tests the login workflow against a local SiteServer whose main.json is edited in setUp so that
 * sign-in is required. setUp points launch_url at the server, starts the container's content and
 * waits for the sequencer's first site state. It then builds a LoginWorkflowDependencies that
 * reads that state and records analytics events and token-handler calls into the test's lists. The
 * helpers make the workflow's inputs: an answer of the login API read through the sequencer, the
 * result of a closed browser tab, and a redirect from the site into LoginActivity. The tests visit
 * /login?username=ada or /logout on the server first, so the answers they read come from a
 * signed-in or signed-out session.
 */
package app.content

import analytics.AnalyticsEvent
import analytics.DeviceInformation
import analytics.EventSink
import android.content.Context
import android.content.Intent
import app.activity.ActivityResult
import app.api.LoginState
import app.api.SiteServer
import app.dependencies.EntryPointDependenciesImpl
import app.dependencies.EntryPointHolder
import app.dependencies.SiteSettingsInvoker
import app.dependencies.StateValueGetter
import app.login.biometric.BiometricLoginEvent
import app.login.biometric.LoginRequest
import app.login.biometric.LoginResult
import app.web.HttpRequestFactory
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import login.LoginReferrerRepository
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import standin.keystore.AndroidKeyStoreStandIn
import welbemex.tordelor.activity.LoginActivity
import welbemex.tordelor.activity.TabLoginActivity
import welbemex.tordelor.application.TordelorApplication
import java.io.File
import java.net.HttpURLConnection
import java.net.URL

/**
 * The login workflow over the container's API sequencer and the stand-in site: what a closed
 * browser tab and the login API's answers become, and the analytics a login response sends.
 */
@RunWith(RobolectricTestRunner::class)
class LoginWorkflowTest {
    /**
     * Each test instance gets its own server, and tearDown closes it; its url and data folder are
     * read throughout.
     */
    private val server = SiteServer()
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Each event is recorded with its enabled flag, in the order the sink receives them, and the
     * analytics test reads them by index.
     */
    private val sent = mutableListOf<Pair<AnalyticsEvent, Boolean>>()
    /**
     * Each state the token handler received, in call order.
     */
    private val tokenHandled = mutableListOf<LoginState>()
    private val device = DeviceInformation("1.0", "1", "tordelor", 50f, "s", "l", null, true)
    /**
     * Built on first read rather than at construction, and the `!!` makes that read fail if create
     * returns null.
     */
    private val referrer by lazy { HttpRequestFactory.create(server.url + "/news/")!! }
    /**
     * A getter, so each read asks the current EntryPointHolder instance, which setUp creates only
     * after the fields are initialised.
     */
    private val sequencer get() = EntryPointHolder.instance.getSessionController()
    private lateinit var workflow: LoginWorkflowDependencies

    @Before
    fun setUp() {
        AndroidKeyStoreStandIn.install()
        // The site requires its users to sign in with the authority "main".
        val site = File(server.data, "main.json")
        // String.replace changes every occurrence; if the file has none, the site stays optional
        // and the tests expecting AuthFailedLoginRequired fail.
        site.writeText(site.readText().replace("\"isRequired\": false", "\"isRequired\": true"))
        // Written with commit, which is synchronous, before the holder and content are started in
        // the next lines.
        app.getSharedPreferences(null as String?, Context.MODE_PRIVATE).edit().putString("launch_url", server.url).commit()
        EntryPointHolder.getInstance(app as TordelorApplication)
        EntryPointHolder.instance.startContent()
        // The workflow's getter and the tests read siteState.value with `!!`, so nothing may run
        // before it is set.
        await { sequencer.siteState.value != null }
        // Wired to the running sequencer's loginEvents and siteState, with lambdas that only
        // record what they are given.
        workflow = LoginWorkflowDependencies(sequencer.loginEvents, MutableStateFlow(null),
            StateValueGetter(sequencer.siteState, MutableStateFlow::class.java, "value", "getValue()Ljava/lang/Object;", 0),
            LoginReferrerRepository { referrer }, {}, { state: LoginState -> tokenHandled += state }, { device },
            EventSink { event, enabled -> sent += event to enabled },
            SiteSettingsInvoker(1, HttpRequestFactory.INSTANCE, HttpRequestFactory::class.java, "create", "create(Ljava/lang/String;)Lapp/web/WebViewHost;", 0))
    }

    @After
    fun tearDown() = server.close()

    /**
     * Polls for up to 30 seconds, running the main looper and sleeping 20 ms between checks; on
     * timeout it returns quietly and the caller's next assertion reports the failure.
     */
    private fun await(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (!done() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
    }

    /** What the login API answers now, asked as the login return asks it. */
    private fun loginApi(): LoginState {
        // The request that follows gives a fresh t value on each call, so the URL differs from the
        // last one. If the answer equals the status read here, await runs out its 30 seconds and
        // the unchanged status is returned.
        val before = sequencer.loginStatus.value
        sequencer.loginEvents.value = LoginRequest("${server.url}/tordelor/login.json?_kgologin_referer_url=${referrer.url}&t=${System.nanoTime()}", null)
        await { sequencer.loginStatus.value != before }
        return sequencer.loginStatus.value!!
    }

    /** The result the browser tab's activity returns when the user comes back without signing in. */
    private fun closedBrowserTab(): ActivityResult {
        val intent = Intent(app, TabLoginActivity::class.java).putExtra("LoginActivity", "${server.url}/login?_kgologin_action=login")
        val tab = Robolectric.buildActivity(TabLoginActivity::class.java, intent).setup()
        // Pausing and resuming the tab returns it to the activity with no sign-in, which sets the
        // activity's result code and intent.
        tab.pause().resume()
        return ActivityResult(30, shadowOf(tab.get()).resultCode, shadowOf(tab.get()).resultIntent)
    }

    /** The site at [path] redirects the browser tab to the app's login return, which LoginActivity takes. */
    private fun returnFromBrowserTab(path: String) {
        val connection = URL(server.url + path).openConnection() as HttpURLConnection
        // Redirects are not followed, so the Location header holds the site's redirect target.
        connection.instanceFollowRedirects = false
        val intent = Intent.parseUri(connection.getHeaderField("Location"), Intent.URI_INTENT_SCHEME)
        // setClass sends the parsed intent to LoginActivity whatever component the URI named.
        Robolectric.buildActivity(LoginActivity::class.java, intent.setClass(app, LoginActivity::class.java)).setup()
    }

    @Test
    fun signInAndOutInTheBrowserTabMoveTheWorkflowAndTheTabsFromTheStart() {
        val state = (EntryPointHolder.instance as EntryPointDependenciesImpl).provideMainContentController().loginWorkflowState

        val tabs = (EntryPointHolder.instance as EntryPointDependenciesImpl).location.multi.state
        // Before any sign-in only the auth tab exists.
        await { tabs.value.pipelines.size == 1 }
        assertEquals(server.url + "/login", tabs.value.pipelines[0].webView.url)

        // Signed in, the site's hello is asked again and its tabs replace the auth tab.
        returnFromBrowserTab("/login?username=ada&_kgologin_action=login&_kgologin_referer_url=${server.url}/news")
        await { state.value != null }
        assertEquals(AuthSuccessLoginNotRequired::class.java, state.value!!.javaClass)
        // After sign-in, three tabs replace the auth tab.
        await { tabs.value.pipelines.size == 3 }
        assertEquals(server.url + "/home/", tabs.value.pipelines[0].webView.url)

        // Signed out, the auth tab is back.
        returnFromBrowserTab("/logout?_kgologin_action=logout")
        await { state.value is AuthFailedLoginRequired }
        assertEquals(AuthFailedLoginRequired::class.java, state.value!!.javaClass)
        await { tabs.value.pipelines.size == 1 }
        assertEquals(server.url + "/login", tabs.value.pipelines[0].webView.url)
    }

    @Test
    fun closedTabAndLoginAnswersBecomeTheWorkflowStates() = runBlocking {
        val hello = sequencer.siteState.value!!
        // toList collects every state the mapper makes from the single closed-tab result.
        val cancelled = LoginEventMapper(LoginIntentFlow(flowOf(closedBrowserTab()))).toList()
        URL(server.url + "/login?username=ada").readText()
        val signedIn = loginApi()
        URL(server.url + "/logout").readText()
        val signedOut = loginApi()

        // Fed in order: the cancelled states, the signed-in answer, the signed-out answer, and the
        // signed-in answer marked LOGIN_FAILURE. With one cancelled state, indices 1 to 3 map to
        // those three answers.
        val states = LoginStateFlow2(flowOf(*cancelled.toTypedArray(), ApiResponseState(signedIn),
            ApiResponseState(signedOut), ApiResponseState(signedIn.copy(status = LoginState.Status.LOGIN_FAILURE))), workflow).toList()

        assertEquals(AuthFailedLoginRequired(hello.url), states[0])
        val back = (states[1] as AuthSuccessLoginNotRequired).returnContentRequest as ContentRequest2
        assertEquals(referrer.url, back.options.url)
        assertEquals(AuthFailedLoginRequired(referrer.url), states[2])
        // The hello as the workflow reads it then: the running app asks it again after each answer.
        assertEquals(hello.url, (states[3] as AuthSuccessLoginRequired).hello.url)
        // first takes the first state that the null and Success events produce.
        assertEquals(LoginStarted.instance, LoginStateMapper(LoginEventFlow(flowOf(null, BiometricLoginEvent.Success))).first())
    }

    @Test
    fun loginAndLogoutResponsesSendTheirAnalyticsThenTheTokenHandler() = runBlocking {
        URL(server.url + "/login?username=ada").readText()
        // Used only as the request both LoginResults carry.
        val request = LoginRequest("${server.url}/tordelor/login.json", null)
        val signedIn = loginApi()
        URL(server.url + "/logout").readText()
        val signedOut = loginApi()

        // The login result goes first, so sent[0] is the Login event and sent[1] the Logout event.
        workflow.handleLoginResponse(LoginResult(request, signedIn))
        workflow.handleLoginResponse(LoginResult(request, signedOut))

        val login = sent[0].first as AnalyticsEvent.Login
        // The authority is the referrer's URL and the context is "internal".
        assertEquals(referrer.url to "internal", login.authority to login.context)
        assertEquals(true, sent[0].second)
        assertEquals(AnalyticsEvent.Logout::class.java, sent[1].first.javaClass)
        assertEquals(listOf(signedIn, signedOut), tokenHandled)
    }
}
