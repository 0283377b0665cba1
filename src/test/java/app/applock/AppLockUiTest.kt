package app.applock

import android.app.Application
import android.content.DialogInterface
import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.activity.ActivityLifecycleMonitor
import app.api.Authentication
import app.applock.AppLockRepository.AppLockAuthorityConfig
import app.host.HostActivity
import app.login.AppConfig
import app.security.KeyManager
import biometric.BiometricSupport
import biometric.KeystoreFacade
import com.morganstanleysample.app.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.flowOf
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
import standin.keystore.AndroidKeyStoreStandIn
import java.security.KeyStore
import java.time.Duration

/**
 * The app lock as the container joins it (AppLockUi and AppLockTimer over one repository and the
 * activity monitor): the lock after the timeout in the background, the cover, the biometric
 * challenge and what follows each of its outcomes.
 */
@RunWith(RobolectricTestRunner::class)
class AppLockUiTest {
    class Host : HostActivity()

    private val app: Application = RuntimeEnvironment.getApplication()
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
    private val signedOut = mutableListOf<List<String>>()
    private var reloads = 0
    private lateinit var repository: DefaultAppLockRepository
    private lateinit var ui: AppLockUi
    private lateinit var keyManager: KeyManager
    private lateinit var host: ActivityController<Host>

    @Before
    fun setUp() {
        AndroidKeyStoreStandIn.install()
        KeyStore.getInstance("AndroidKeyStore").apply { load(null) }.deleteEntry("app-lock-biometric-key")
        AppConfig.init(app)
        repository = DefaultAppLockRepository()
        repository.saveAuthorityConfig(AppLockAuthorityConfig("campus", 1, false, false))
        repository.unlock()
        val monitor = ActivityLifecycleMonitor()
        app.registerActivityLifecycleCallbacks(monitor)
        keyManager = KeyManager(KeystoreFacade(BiometricSupport(app)))
        val signedIn = Authentication("campus", null, null, null, true, true)
        ui = AppLockUi(app, scope, repository, monitor, keyManager, flowOf(signedIn),
            { signedOut += it }, { reloads++ })
        AppLockTimer(scope, monitor, repository)
        host = Robolectric.buildActivity(Host::class.java).setup()
    }

    @After
    fun tearDown() {
        scope.cancel()
        ShadowBiometricPrompt.reset()
    }

    /** Leaves the app for longer than the timeout and comes back: the cover and the prompt show. */
    private fun lockInBackgroundAndReturn() {
        host.pause().stop()
        Thread.sleep(1300)
        assertTrue(repository.isLocked())
        host.restart().start().resume()
        idle(600)
    }

    private fun idle(millis: Long = 0) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))
    }

    private fun cover() = host.get().supportFragmentManager.findFragmentByTag("obscure_screen_dialog")

    private fun latestDialog() = ShadowDialog.getLatestDialog() as AlertDialog

    private fun message(dialog: AlertDialog) = dialog.findViewById<TextView>(android.R.id.message)!!.text.toString()

    @Test
    fun locksAfterTimeoutInBackgroundAndUnlocksWithBiometric() {
        lockInBackgroundAndReturn()
        assertNotNull(cover())
        assertNotNull(ShadowBiometricPrompt.getCurrentPrompt())

        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully()
        idle()

        assertFalse(repository.isLocked())
        assertNull(cover())
        assertTrue(signedOut.isEmpty())
    }

    @Test
    fun returnWithinTimeoutKeepsAppUnlocked() {
        repository.saveAuthorityConfig(AppLockAuthorityConfig("campus", 2, false, false))
        host.pause().stop()
        host.restart().start().resume()
        repository.unlock()
        idle(600)

        host.pause().stop()
        host.restart().start().resume()
        Thread.sleep(2300)
        idle(600)
        assertFalse(repository.isLocked())
        assertNull(cover())
    }

    @Test
    fun canceledChallengeOffersRetryThenSignOut() {
        lockInBackgroundAndReturn()
        ShadowBiometricPrompt.authenticateCurrentSessionWithError(5, "canceled")
        idle()
        val retry = ui.alertDialog!!
        assertTrue(retry.isShowing)

        retry.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        idle()
        assertNotNull(ShadowBiometricPrompt.getCurrentPrompt())
        ShadowBiometricPrompt.authenticateCurrentSessionWithError(5, "canceled")
        idle()
        ui.alertDialog!!.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()

        assertEquals(listOf(listOf("campus")), signedOut)
        assertFalse(repository.isLocked())
        assertEquals(1, reloads)
    }

    @Test
    fun lockoutSignsOutAtOnce() {
        lockInBackgroundAndReturn()
        ShadowBiometricPrompt.authenticateCurrentSessionWithError(7, "too many attempts")
        idle()
        assertEquals(listOf(listOf("campus")), signedOut)
        assertEquals(app.getString(R.string.signed_out_message), message(latestDialog()))
    }

    @Test
    fun withoutBiometricOrScreenLockTheDialogOffersSignOut() {
        Shadow.extract<ShadowBiometricManager>(app.getSystemService(android.hardware.biometrics.BiometricManager::class.java))
            .setCanAuthenticate(false)
        lockInBackgroundAndReturn()
        val dialog = latestDialog()
        assertEquals(app.getString(R.string.biometric_not_configured_message_keyguard_allowed_after_timeout),
            message(dialog))

        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        idle()
        assertEquals(listOf(listOf("campus")), signedOut)
    }

    @Test
    fun newEnrolmentInvalidatesKeyAndNeedsSignIn() {
        keyManager.generateNewKey()
        AndroidKeyStoreStandIn.changeBiometricEnrollment()
        lockInBackgroundAndReturn()

        assertNull(ShadowBiometricPrompt.getCurrentPrompt())
        assertEquals(app.getString(R.string.biometric_not_configured_message_biometric_required_unable_to_configure_cipher),
            message(latestDialog()))
    }
}
