/*
 * Drives LoginActivity with intents shaped like the browser's return from a sign-in, sign-out or
 * cancel, and checks the app state each one leaves. browserReturn asks the local site server for a
 * login redirect and parses its Location header into an intent. returnTo resolves an intent
 * through the package manager, starts the resolved activity, and asserts that it hands over to
 * ModuleActivity and finishes. JUnit makes a new instance for each test, so each test gets its own
 * server, which tearDown closes.
 */
package welbemex.tordelor.activity

import android.content.Context
import android.content.Intent
import app.content.ContentRequest2
import app.api.SiteServer
import app.dependencies.EntryPointDependenciesImpl
import app.dependencies.EntryPointHolder
import app.dialogs.BiometricOptInDialogFragment
import app.login.AppConfig
import app.login.biometric.LoginRequest
import app.web.HttpRequestFactory
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.net.HttpURLConnection
import java.net.URL

/**
 * The login return from the browser tab: the site's redirect, as the browser turns it into an
 * intent, reaches LoginActivity through the manifest, whose params handlers take it before the
 * main screen comes.
 */
@RunWith(RobolectricTestRunner::class)
class LoginActivityTest {
    private val server = SiteServer()
    private val app = RuntimeEnvironment.getApplication()

    @After
    fun tearDown() = server.close()

    /** The intent the browser sends when the site at [path] redirects it to the app's login return. */
    private fun browserReturn(path: String): Intent {
        val connection = URL(server.url + path).openConnection() as HttpURLConnection
        // Redirects are not followed, because the Location header itself is what the browser turns
        // into an intent.
        connection.instanceFollowRedirects = false
        val location = connection.getHeaderField("Location")
        connection.disconnect()
        // URI_INTENT_SCHEME parses the intent: syntax, and BROWSABLE is added because a browser
        // only starts activities that accept that category, so resolution must match a browsable
        // filter.
        return Intent.parseUri(location, Intent.URI_INTENT_SCHEME).addCategory(Intent.CATEGORY_BROWSABLE)
    }

    /** Starts the activity the system picks for [intent]; asserts it went on to the main screen. */
    private fun returnTo(intent: Intent) {
        // The target is found through the manifest's intent filters rather than named, so the test
        // fails if LoginActivity stops claiming these return URIs.
        val target = app.packageManager.resolveActivity(intent, 0)!!.activityInfo.name
        assertEquals(LoginActivity::class.java.name, target)
        // The resolved class is set on the intent, so the activity receives the explicit intent
        // that resolution would produce.
        val activity = Robolectric.buildActivity(LoginActivity::class.java, intent.setClassName(app, target)).setup().get()
        assertEquals(ModuleActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun signInInTheBrowserTabGoesToTheReturnApiThenTheMainScreen() {
        // The redirect carries the login action and a referer on /news. The return must leave a
        // LoginRequest whose success URL is that referer and whose login URL reduces to the site's
        // /tordelor/login.json.
        returnTo(browserReturn("/login?username=ada&_kgologin_action=login&_kgologin_referer_url=${server.url}/news"))

        val login = EntryPointHolder.instance.loginState.value as LoginRequest
        assertEquals("${server.url}/news", login.successUrl)
        assertEquals("${server.url}/tordelor/login.json", HttpRequestFactory.create(login.loginUrl)!!.plainUrl())
    }

    @Test
    fun loginActionOpensItsPageInTheActiveTabWithTheStartAsReferer() {
        // The main screen is started first, so a tab exists to receive the page of the login
        // return.
        app.getSharedPreferences(null as String?, Context.MODE_PRIVATE).edit().putString("launch_url", server.url).commit()
        Robolectric.buildActivity(ModuleActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)).setup()
        val multi = (EntryPointHolder.instance as EntryPointDependenciesImpl).getContentPipeline()
        val end = System.currentTimeMillis() + 30_000
        // Reads the first pipeline's pages, or an empty list before any pipeline exists. Size 1
        // means the start page is in place, and size 2 means the success page was pushed on top.
        fun home() = multi.state.value.pipelines.firstOrNull()?.pipelineContext?.listFlow?.value.orEmpty()
        while (home().size != 1 && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }

        // A status 1 login return for the main authority, carrying a success URL of /news/2 and no
        // return API.
        returnTo(Intent.parseUri("intent://kgologin_return#Intent;scheme=tordelorapp;S._kgologin_status=1;" +
            "S._kgologin_action=login;S._kgologin_authority=main;S._kgologin_success_url=${server.url}/news/2;end", Intent.URI_INTENT_SCHEME))
        // The same 30 s deadline set above covers both waits.
        while (home().size != 2 && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }

        val page = home().last() as ContentRequest2
        assertEquals("${server.url}/news/2", page.options.url)
        // The pushed page's Referer header must equal the navigation's URL at the time of the
        // check.
        assertEquals(EntryPointHolder.instance.getNavigation().url, page.options.headers!!["Referer"])
    }

    @Test
    fun logoutWithoutReturnApiRemovesTheCachedToken() {
        // appendHost gives the preference key of the main authority's cached token. The entry with
        // the EncryptServiceV23 prefix sits beside it, and both must be gone after logout.
        val key = BiometricOptInDialogFragment.appendHost("main")
        AppConfig.getPreferences().edit().putString(key, "token").putString("EncryptServiceV23$key", "iv").commit()

        returnTo(Intent.parseUri("intent://kgologin_return#Intent;scheme=tordelorapp;" +
            "S._kgologin_status=1;S._kgologin_action=logout;S._kgologin_authority=main;end", Intent.URI_INTENT_SCHEME))

        assertFalse(AppConfig.getPreferences().contains(key))
        assertFalse(AppConfig.getPreferences().contains("EncryptServiceV23$key"))
    }

    @Test
    fun cancelledLoginChangesNothingAndStillShowsTheMainScreen() {
        // The state is captured before the cancel, so any change at all, not only a particular
        // one, fails the assertion.
        val before = EntryPointHolder.instance.loginState.value

        // Status 0 with action cancel: even with a return API present, the login state must stay
        // as it was, and returnTo still requires the main screen to start.
        returnTo(Intent.parseUri("intent://kgologin_return#Intent;scheme=tordelorapp;S._kgologin_status=0;" +
            "S._kgologin_action=cancel;S._kgologin_return_api=${server.url}/tordelor/login.json;end", Intent.URI_INTENT_SCHEME))

        assertEquals(before, EntryPointHolder.instance.loginState.value)
    }
}
