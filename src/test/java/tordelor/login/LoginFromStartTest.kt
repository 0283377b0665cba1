package tordelor.login

import android.app.KeyguardManager
import android.content.Context
import android.content.Intent
import androidx.appcompat.app.AlertDialog
import app.api.SiteServer
import app.content.AuthSuccessLoginNotRequired
import app.content.ContentRequest2
import app.content.LoginStarted
import app.content.LoginWorkflowResult
import app.content.pipeline.ContentRequestResult
import app.dependencies.EntryPointDependenciesImpl
import app.dependencies.EntryPointHolder
import app.request.RequestOptions
import app.web.WebViewHost
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBiometricPrompt
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import standin.keystore.AndroidKeyStoreStandIn
import welbemex.tordelor.activity.LoginActivity
import welbemex.tordelor.activity.ModuleActivity
import welbemex.tordelor.activity.TabLoginActivity
import welbemex.tordelor.login.EncryptServiceV23
import java.net.HttpURLConnection
import java.net.URL

/**
 * Issue 10, jobs 1 to 3 from the start: login links of the started app's first tab go through the
 * login handler of the tab's chain (the internal login in the tab, the external one in a browser
 * tab, the kept-token login behind the biometric prompt), and the login return reaches the login
 * workflow.
 */
@RunWith(RobolectricTestRunner::class)
class LoginFromStartTest {
    private val server = SiteServer()
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var activity: ModuleActivity
    private lateinit var container: EntryPointDependenciesImpl
    private val states = mutableListOf<LoginWorkflowResult>()

    @Before
    fun setUp() {
        AndroidKeyStoreStandIn.install()
        app.getSharedPreferences(null as String?, Context.MODE_PRIVATE).edit().putString("launch_url", server.url).commit()
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        activity = Robolectric.buildActivity(ModuleActivity::class.java, launch).setup().get()
        container = EntryPointHolder.instance as EntryPointDependenciesImpl
        waitFor("the home page") { home().size == 1 }
        @Suppress("OPT_IN_USAGE")
        GlobalScope.launch(Dispatchers.Unconfined) {
            container.provideMainContentController().loginWorkflowState.collect { if (it != null) states += it }
        }
    }

    @After
    fun tearDown() {
        server.close()
        ShadowBiometricPrompt.reset()
    }

    private fun waitFor(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (!condition()) {
            assertTrue("timed out waiting for $what", System.currentTimeMillis() < end)
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
    }

    private fun home() = container.getContentPipeline().state.value.pipelines.firstOrNull()
        ?.pipelineContext?.listFlow?.value.orEmpty().map { it as ContentRequest2 }

    /** A link that a page of the first tab follows. */
    private fun follow(url: String) = container.getContentPipeline().state.value.pipelines[0].intake
        .handleContentRequest(ContentRequest2(WebViewHost(url), RequestOptions(url)))

    /** Where the site at [url] redirects the app's web view, or a browser ([webView] false). */
    private fun redirect(url: String, webView: Boolean): String {
        val connection = URL(url).openConnection() as HttpURLConnection
        connection.instanceFollowRedirects = false
        if (webView) connection.setRequestProperty("User-Agent", "Mozilla/5.0 (Linux; Android 14; wv) Chrome")
        return connection.getHeaderField("Location").also { connection.disconnect() }
    }

    /** The browser hands the site's login return to the app, as the system resolves it. */
    private fun browserReturn(intentUri: String) {
        val intent = Intent.parseUri(intentUri, Intent.URI_INTENT_SCHEME).addCategory(Intent.CATEGORY_BROWSABLE)
        intent.setClassName(app, app.packageManager.resolveActivity(intent, 0)!!.activityInfo.name)
        Robolectric.buildActivity(LoginActivity::class.java, intent).setup()
    }

    @Test
    fun internalLoginRunsInTheTabAndItsReturnTakesTheTabBackToThePageItStartedFrom() {
        val referer = home().last().kgoUrl.url
        // A page of the second tab, loaded signed out.
        val news = container.getContentPipeline().state.value.pipelines[1]
        news.intake.handleContentRequest(ContentRequest2(WebViewHost(server.url + "/events/"), RequestOptions(server.url + "/events/")))
        waitFor("a page on the second tab") { news.pipelineContext.listFlow.value.size == 2 }

        follow("${server.url}/login?_kgologin_action=login&_kgologin_authority=main")
        waitFor("the login page") { home().size == 2 }
        val login = home().last().kgoUrl
        assertEquals("${server.url}/login", login.plainUrl())
        assertEquals(referer, login.getParameter("_kgologin_referer_url"))

        // The user signs in; the site sends the web view to the app's login return.
        follow(redirect(login.url + "&username=ada", webView = true))
        waitFor("the login answer") { states.isNotEmpty() }
        val back = (states.single() as AuthSuccessLoginNotRequired).returnContentRequest as ContentRequest2
        assertEquals(referer, back.options.url)
        // The tab goes back to that page.
        waitFor("the page the login started from") { home().size == 1 }
        assertEquals(referer, home().single().options.url)
        // The other tab goes back to its root, signed in.
        waitFor("the second tab's root") { news.pipelineContext.listFlow.value.size == 1 }
        assertEquals(server.url + "/news/", news.pipelineContext.listFlow.value.single().content.url)
    }

    @Test
    fun externalLoginOpensTheBrowserTabForResultWithTheSiteBarColour() {
        val referer = home().last().kgoUrl.url

        val result = follow("https://idp.example/sso?_kgologin_action=login&_kgologin_authority=main")

        assertTrue(result is ContentRequestResult.Dropped)
        waitFor("the browser tab") { shadowOf(activity).peekNextStartedActivityForResult() != null }
        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals(30, started.requestCode)
        assertEquals(TabLoginActivity::class.java.name, started.intent.component!!.className)
        assertEquals(referer, WebViewHost(started.intent.getStringExtra("LoginActivity")!!).getParameter("_kgologin_referer_url"))
        val colour = runBlocking { container.contentStackFlow.first().topNavigationBarTheme!!.backgroundColor }
        assertEquals(colour, started.intent.getSerializableExtra("top_navigation_bar_theme_background_color"))
    }

    @Test
    fun keptTokenLoginRunsBehindTheBiometricPromptAfterTheOptInAndLogoutRemovesIt() {
        shadowOf(app.getSystemService(KeyguardManager::class.java)).apply { setIsKeyguardSecure(true); setIsDeviceSecure(true) }
        val link = "${server.url}/login?_kgologin_action=login&_kgologin_authority=main" +
            "&_kgologin_return_api=${server.url}/tordelor/login.json"

        // A first sign-in in the browser tab: the app offers to keep its token behind the prompt.
        browserReturn(redirect("${server.url}/login?username=ada&_kgologin_action=login", webView = false))
        waitFor("the opt-in") { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        ShadowLooper.idleMainLooper()
        val service = generateSequence { shadowOf(app).nextStartedService }
            .first { it.component!!.className == EncryptServiceV23::class.java.name }
        Robolectric.buildService(EncryptServiceV23::class.java, service).create().startCommand(0, 1)
        assertNotNull(CachedTokenLoginKgoUrlContentRequestHandler.decryptToken(WebViewHost(link)))

        // The next login link asks for the biometric; met, it starts the login with the token.
        assertTrue(follow(link) is ContentRequestResult.Dropped)
        waitFor("the prompt") { ShadowBiometricPrompt.getCurrentPrompt() != null }
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully()
        waitFor("the login answer") { states.last() is AuthSuccessLoginNotRequired && LoginStarted.instance in states }
        assertEquals(LoginStarted.instance, states[states.size - 2])

        browserReturn("intent://kgologin_return#Intent;scheme=tordelorapp;" +
            "S._kgologin_status=1;S._kgologin_action=logout;S._kgologin_authority=main;end")
        assertNull(CachedTokenLoginKgoUrlContentRequestHandler.decryptToken(WebViewHost(link)))
    }
}
