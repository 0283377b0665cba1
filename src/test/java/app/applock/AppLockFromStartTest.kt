package app.applock

import android.content.Context
import android.content.Intent
import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.api.SiteServer
import app.dependencies.EntryPointHolder
import app.login.AppConfig
import com.morganstanleysample.app.R
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowBiometricPrompt
import org.robolectric.shadows.ShadowDialog
import standin.keystore.AndroidKeyStoreStandIn
import welbemex.tordelor.activity.LoginActivity
import welbemex.tordelor.activity.ModuleActivity
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import java.time.Duration

/**
 * Issue 10, jobs 4 and 5 from the start: a sign-in whose answer brings the site's app-lock setting
 * locks the started app after the timeout in the background; on its return a cover and the
 * biometric prompt show; a met challenge unlocks it, a locked-out one signs the authority out at
 * the site with the logout token the sign-in left.
 */
@RunWith(RobolectricTestRunner::class)
class AppLockFromStartTest {
    private val server = SiteServer()
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var main: ActivityController<ModuleActivity>

    @Before
    fun setUp() {
        AndroidKeyStoreStandIn.install()
        val site = File(server.data, "main.json")
        site.writeText(JSONObject(site.readText()).put("appLock", JSONObject()
            .put("timeoutInSeconds", 1).put("isBiometricRequired", false)
            .put("isInvalidateOnBiometricConfigurationChange", false)).toString())
        app.getSharedPreferences(null as String?, Context.MODE_PRIVATE).edit().putString("launch_url", server.url).commit()
        main = Robolectric.buildActivity(ModuleActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)).setup()
        val container = EntryPointHolder.instance
        waitFor("the site's hello") { container.getSessionController().siteState.value != null }
        signIn()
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
            // The cover waits half a second on the main looper's clock before it challenges.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }
    }

    /** Signs in at the site in a browser tab, whose return LoginActivity takes, then closes. */
    private fun signIn() {
        val connection = URL("${server.url}/login?username=ada&_kgologin_action=login").openConnection() as HttpURLConnection
        connection.instanceFollowRedirects = false
        val intent = Intent.parseUri(connection.getHeaderField("Location"), Intent.URI_INTENT_SCHEME)
        Robolectric.buildActivity(LoginActivity::class.java, intent.setClass(app, LoginActivity::class.java)).setup().pause().stop().destroy()
        waitFor("the sign-in's settings") { AppConfig.getGlobalPreferences().contains("logout-token-main") }
    }

    private fun signedInAtTheSite() = JSONObject(URL("${server.url}/tordelor/hello.json").readText())
        .getJSONObject("response").getJSONObject("authentication").getBoolean("isAuthenticated")

    private fun cover() = main.get().supportFragmentManager.findFragmentByTag("obscure_screen_dialog")

    /** Leaves the app for longer than the timeout and comes back. */
    private fun leaveAndReturn() {
        main.pause().stop()
        val repository = EntryPointHolder.instance.getSettings() as AppLockRepository
        waitFor("the lock after the timeout") { repository.isLocked() }
        main.restart().start().resume()
        waitFor("the prompt") { ShadowBiometricPrompt.getCurrentPrompt() != null }
    }

    @Test
    fun lockedAfterTheTimeoutInTheBackgroundAndUnlockedByTheBiometric() {
        leaveAndReturn()
        assertNotNull(cover())

        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully()
        waitFor("the cover to go") { cover() == null }

        assertTrue(signedInAtTheSite())
    }

    @Test
    fun aLockedOutChallengeSignsTheAuthorityOutWithItsLogoutToken() {
        leaveAndReturn()

        ShadowBiometricPrompt.authenticateCurrentSessionWithError(7, "too many attempts")
        waitFor("the signed-out message") {
            ShadowDialog.getShownDialogs().filterIsInstance<AlertDialog>()
                .any { it.findViewById<TextView>(android.R.id.message)?.text == app.getString(R.string.signed_out_message) }
        }

        assertFalse(signedInAtTheSite())
    }
}
