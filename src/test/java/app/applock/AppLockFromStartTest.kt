/*
 * Drives the app from its launch intent against a local site server whose main.json is rewritten
 * to turn app lock on with a one-second timeout, then signs in through the return that
 * LoginActivity takes. Each test backgrounds the activity until AppLockRepository reports locked,
 * resumes it, and plays a biometric outcome through Robolectric's shadow prompt, dialogs and
 * managers. Results are checked in the UI (cover, dialogs, started activities) and at the server,
 * whose hello reports whether the user is still authenticated. All waiting goes through waitFor,
 * which advances the main looper's clock and also sleeps, so both background work and delayed UI
 * steps progress.
 */
package app.applock

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.hardware.biometrics.BiometricManager.Authenticators
import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.api.SiteServer
import app.dependencies.EntryPointHolder
import app.login.AppConfig
import com.morganstanleysample.app.R
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBiometricManager
import org.robolectric.shadows.ShadowBiometricPrompt
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowKeyguardManager
import standin.keystore.AndroidKeyStoreStandIn
import welbemex.tordelor.activity.LoginActivity
import welbemex.tordelor.activity.ModuleActivity
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import java.security.KeyStore
import java.time.Duration
import javax.crypto.SecretKey

/**
 * Issue 10, jobs 4 and 5 from the start: a sign-in whose answer brings the site's app-lock setting
 * locks the started app after the timeout in the background; on its return a cover and the
 * biometric prompt show; a met challenge unlocks it, a locked-out one signs the authority out at
 * the site with the logout token the sign-in left. A canceled challenge offers a retry or the
 * sign-out; without a biometric the device credential unlocks, and without either (or after a new
 * fingerprint invalidated the key) a dialog says why and offers the sign-out.
 */
@RunWith(RobolectricTestRunner::class)
class AppLockFromStartTest {
    /**
     * A fresh server and data copy for each test, because start rewrites main.json and sign-ins
     * change server state; tearDown closes it.
     */
    private val server = SiteServer()
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var main: ActivityController<ModuleActivity>

    @Before
    fun setUp() {
        // The keystore replacement is installed before the key is looked up; deleting the app-lock
        // key makes each test's sign-in create its key afresh.
        AndroidKeyStoreStandIn.install()
        KeyStore.getInstance("AndroidKeyStore").apply { load(null) }.deleteEntry("app-lock-biometric-key")
    }

    /** Starts the app on a site whose app lock has [biometricRequired], and signs in (a new sign-in makes a new key). */
    private fun start(biometricRequired: Boolean = false) {
        val site = File(server.data, "main.json")
        // Only the appLock object is replaced and the rest of main.json kept; timeoutInSeconds 1
        // lets a test reach the locked state well inside its wait.
        site.writeText(JSONObject(site.readText()).put("appLock", JSONObject()
            .put("timeoutInSeconds", 1).put("isBiometricRequired", biometricRequired)
            .put("isInvalidateOnBiometricConfigurationChange", false)).toString())
        // launch_url, written to the preferences opened with a null name, points the app at this
        // server before ModuleActivity starts.
        app.getSharedPreferences(null as String?, Context.MODE_PRIVATE).edit().putString("launch_url", server.url).commit()
        main = Robolectric.buildActivity(ModuleActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)).setup()
        val container = EntryPointHolder.instance
        // Sign-in starts only after siteState has been set by the site's hello.
        waitFor("the site's hello") { container.getSessionController().siteState.value != null }
        signIn()
    }

    @After
    fun tearDown() {
        server.close()
        ShadowBiometricPrompt.reset()
    }

    private fun waitFor(what: String, condition: () -> Boolean) {
        // The deadline is 30 s of wall-clock time; the assertion message names what was awaited.
        val end = System.currentTimeMillis() + 30_000
        while (!condition()) {
            assertTrue("timed out waiting for $what", System.currentTimeMillis() < end)
            // The cover waits half a second on the main looper's clock before it challenges.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            // The real sleep gives background threads time, since idleFor only moves the main
            // looper's clock.
            Thread.sleep(20)
        }
    }

    /** Signs in at the site in a browser tab, whose return LoginActivity takes, then closes. */
    private fun signIn() {
        val connection = URL("${server.url}/login?username=ada&_kgologin_action=login").openConnection() as HttpURLConnection
        // With redirects off, the Location header holds the app's return URI, which parseUri turns
        // into the intent LoginActivity would receive from the browser.
        connection.instanceFollowRedirects = false
        val intent = Intent.parseUri(connection.getHeaderField("Location"), Intent.URI_INTENT_SCHEME)
        // The activity runs through its whole lifecycle and closes, as after a browser return.
        Robolectric.buildActivity(LoginActivity::class.java, intent.setClass(app, LoginActivity::class.java)).setup().pause().stop().destroy()
        // logout-token-main appears in the global preferences once the sign-in is processed; the
        // sign-out tests use that token.
        waitFor("the sign-in's settings") { AppConfig.getGlobalPreferences().contains("logout-token-main") }
    }

    /**
     * Asks the server itself, so a sign-out is proven at the site and not only in the app.
     */
    private fun signedInAtTheSite() = JSONObject(URL("${server.url}/tordelor/hello.json").readText())
        .getJSONObject("response").getJSONObject("authentication").getBoolean("isAuthenticated")

    /**
     * The cover is the fragment tagged obscure_screen_dialog; null means the app is uncovered.
     */
    private fun cover() = main.get().supportFragmentManager.findFragmentByTag("obscure_screen_dialog")

    private fun biometric(canAuthenticate: Boolean) =
        Shadow.extract<ShadowBiometricManager>(app.getSystemService(android.hardware.biometrics.BiometricManager::class.java))
            .setCanAuthenticate(canAuthenticate)

    /** The dialog up that says [message], once it shows. */
    private fun dialogSaying(message: Int): AlertDialog {
        var dialog: AlertDialog? = null
        waitFor("the dialog: ${app.getString(message)}") {
            // Earlier dialogs stay in ShadowDialog's list, so the match takes the newest one still
            // showing with exactly this message.
            dialog = ShadowDialog.getShownDialogs().filterIsInstance<AlertDialog>().lastOrNull {
                it.isShowing && it.findViewById<TextView>(android.R.id.message)?.text == app.getString(message)
            }
            dialog != null
        }
        return dialog!!
    }

    /** Leaves the app for longer than the timeout and comes back: the cover shows, if [signedIn]. */
    private fun leaveAndReturn(signedIn: Boolean = true) {
        main.pause().stop()
        val repository = EntryPointHolder.instance.getSettings() as AppLockRepository
        // Pause and stop put the app in the background; the lock turns on after the one-second
        // timeout, read through the settings object cast to AppLockRepository.
        waitFor("the lock after the timeout") { repository.isLocked() }
        main.restart().resume()
        // When signed out no cover is expected, so instead of waiting on a condition the looper is
        // run about 40 × 50 ms, two seconds, to give a cover the chance to show.
        if (signedIn) waitFor("the cover") { cover() != null }
        else repeat(40) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); Thread.sleep(50) }
    }

    private fun awaitPrompt() = waitFor("the prompt") { ShadowBiometricPrompt.getCurrentPrompt() != null }

    @Test
    fun lockedAfterTheTimeoutInTheBackgroundAndUnlockedByTheBiometric() {
        start()
        leaveAndReturn()
        awaitPrompt()
        assertNotNull(cover())

        // Success removes the cover and leaves the user signed in at the site.
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully()
        waitFor("the cover to go") { cover() == null }

        assertTrue(signedInAtTheSite())
    }

    @Test
    fun aLockedOutChallengeSignsTheAuthorityOutWithItsLogoutToken() {
        start()
        leaveAndReturn()
        awaitPrompt()

        // Code 7 is BiometricPrompt's lockout error; the app answers it by signing out at the site
        // with the stored logout token.
        ShadowBiometricPrompt.authenticateCurrentSessionWithError(7, "too many attempts")
        dialogSaying(R.string.signed_out_message)
        assertFalse(signedInAtTheSite())

        // Signed out, the app is no longer covered after the timeout.
        leaveAndReturn(signedIn = false)
        assertNull(cover())
    }

    @Test
    fun aCanceledChallengeOffersARetryAndThenTheSignOut() {
        start()
        leaveAndReturn()
        awaitPrompt()

        ShadowBiometricPrompt.authenticateCurrentSessionWithError(5, "canceled")
        // Code 5 is the canceled error; the negative button brings the prompt back, and after a
        // second cancel the positive button leads to the signed-out dialog.
        dialogSaying(R.string.biometric_challenge_canceled_message).getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        awaitPrompt()
        ShadowBiometricPrompt.authenticateCurrentSessionWithError(5, "canceled")
        dialogSaying(R.string.biometric_challenge_canceled_message).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        dialogSaying(R.string.signed_out_message)

        assertFalse(signedInAtTheSite())
        assertNull(cover())
    }

    @Test
    fun withoutABiometricTheDeviceCredentialUnlocks() {
        start()
        biometric(false)
        // With no biometric but a secure keyguard, the prompt must allow DEVICE_CREDENTIAL; the
        // bitwise and isolates that flag from any other allowed authenticators.
        Shadow.extract<ShadowKeyguardManager>(app.getSystemService(android.app.KeyguardManager::class.java)).setIsDeviceSecure(true)
        leaveAndReturn()
        awaitPrompt()
        assertEquals(Authenticators.DEVICE_CREDENTIAL,
            ShadowBiometricPrompt.getCurrentPrompt()!!.allowedAuthenticators and Authenticators.DEVICE_CREDENTIAL)

        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully()
        waitFor("the cover to go") { cover() == null }

        assertTrue(signedInAtTheSite())
    }

    @Test
    fun withoutABiometricOrAScreenLockTheDialogSaysSoAndSignsOut() {
        start()
        biometric(false)
        // With no biometric and no secure keyguard no prompt appears; a dialog explains instead,
        // and its negative button signs out.
        leaveAndReturn()

        dialogSaying(R.string.biometric_not_configured_message_keyguard_allowed_after_timeout)
            .getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        dialogSaying(R.string.signed_out_message)

        assertNull(ShadowBiometricPrompt.getCurrentPrompt())
        assertFalse(signedInAtTheSite())
    }

    @Test
    fun aRequiredBiometricNotYetEnrolledOffersTheSecuritySettings() {
        start(biometricRequired = true)
        // A required biometric with BIOMETRIC_ERROR_NONE_ENROLLED leads to a dialog whose positive
        // button opens the security settings.
        Shadow.extract<ShadowBiometricManager>(app.getSystemService(android.hardware.biometrics.BiometricManager::class.java))
            .setAuthenticatorType(android.hardware.biometrics.BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED)
        Shadow.extract<ShadowKeyguardManager>(app.getSystemService(android.app.KeyguardManager::class.java)).setIsDeviceSecure(true)
        leaveAndReturn()

        dialogSaying(R.string.biometric_not_configured_message_biometric_required_after_timeout)
            .getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        // The user is sent to SECURITY_SETTINGS with no prompt shown, and the session at the site
        // remains.
        waitFor("the security settings") { shadowOf(app).nextStartedActivity?.action == "android.settings.SECURITY_SETTINGS" }
        assertNull(ShadowBiometricPrompt.getCurrentPrompt())
        assertTrue(signedInAtTheSite())
    }

    @Test
    fun aNewFingerprintInvalidatesTheKeySoOnlyTheSignOutIsOfferedAndANewSignInMakesANewKey() {
        start()
        // Changing the enrolment invalidates the key, so the cipher cannot be set up and only the
        // sign-out is offered.
        AndroidKeyStoreStandIn.changeBiometricEnrollment()
        leaveAndReturn()

        dialogSaying(R.string.biometric_not_configured_message_biometric_required_unable_to_configure_cipher)
            .getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        dialogSaying(R.string.signed_out_message)
        assertNull(ShadowBiometricPrompt.getCurrentPrompt())
        assertFalse(signedInAtTheSite())

        // A new sign-in asks for a new key (needsNewKey): the next lock challenges again.
        signIn()
        // Waits until the key the new sign-in creates can be read with its encoded bytes; the next
        // lock then prompts again.
        waitFor("a new key") {
            (KeyStore.getInstance("AndroidKeyStore").apply { load(null) }.getKey("app-lock-biometric-key", null) as SecretKey).encoded != null
        }
        leaveAndReturn()
        awaitPrompt()
    }
}
