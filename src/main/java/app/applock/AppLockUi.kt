package app.applock

import android.content.Context
import android.content.Intent
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.biometric.BiometricManager
import app.activity.ActivityLifecycleMonitor
import app.alerts.DialogShower
import app.api.Authentication
import app.applock.AppLockRepository.AppLockState
import app.dialogs.ObscureScreenDialogFragment
import app.host.HostActivity
import app.security.KeyManager
import biometric.BiometricChallenge
import biometric.BiometricChallenge.ChallengeResult
import biometric.BiometricSettings
import biometric.KeystoreFacade
import com.morganstanleysample.app.R
import java.lang.ref.WeakReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 * The app lock's screen side. While the repository is locked and the user is signed in, a cover
 * hides the app whenever it comes to the foreground and a biometric challenge (or the device
 * credential, where allowed) unlocks it. When no challenge can be met, the user is signed out of
 * the locked authorities.
 */
class AppLockUi(
    @JvmField val context: Context,
    @JvmField val scope: CoroutineScope,
    @JvmField val repository: AppLockRepository,
    private val activityLifecycleMonitor: ActivityLifecycleMonitor,
    @JvmField val keystore: KeyManager,
    @JvmField val authenticationFlow: Flow<Authentication?>,
    private val signOut: suspend (List<String>) -> Unit,
    private val reload: () -> Unit
) {
    @JvmField val keystoreFacade: KeystoreFacade = keystore.keystoreFacade

    @JvmField val biometricChallenge: Lazy<BiometricChallenge> =
        lazy { BiometricPromptFactory(this).invoke() as BiometricChallenge }

    @JvmField val securitySettingsIntent: Lazy<Intent> =
        lazy { SecuritySettingsSupplier.INSTANCE.invoke() as Intent }

    /** The retry dialog that is up, if any. */
    @JvmField var alertDialog: AlertDialog? = null

    val dialog: AlertDialog? get() = alertDialog

    @JvmField var obscureScreenRef: WeakReference<ObscureScreenDialogFragment>? = null

    /** Set when the biometric key became invalid: no challenge may unlock until unlocked. */
    private var challengeBlocked = false

    enum class AppLockFailure { APP_LOCK_TIMEOUT, BIOMETRIC_NOT_CONFIGURED_CANNOT_CREATE_CIPHER }

    init {
        @Suppress("UNCHECKED_CAST")
        repository.lockSettings.onEach(AppLockUiCollector(this, null) as suspend (Any?) -> Unit)
            .onEach { if (it is AppLockState.Unlocked) challengeBlocked = false }
            .launchIn(scope)
        FilteringFlow(activityLifecycleMonitor.foregroundFlow)
            .onEach { AppLockTimeoutCollector(this).invoke(it) }
            .launchIn(scope)
    }

    /** True when the device has biometric hardware, enrolled or not. */
    fun isBiometricAvailable(): Boolean {
        val status = BiometricManager.from(context).canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_WEAK)
        return status == BiometricManager.BIOMETRIC_SUCCESS || status == BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED
    }

    /** Covers the top activity and asks for the challenge, if the repository is locked. */
    fun handleFailure(failure: AppLockFailure) {
        scope.launch { checkAppLockResult(this@AppLockUi, failure) }
    }

    /**
     * The biometric key became invalid: cover the app and offer only the sign-out of authorities
     * (or the settings), since no challenge can be trusted.
     */
    fun authorize(authorities: List<String>) {
        Timber.w("biometric key invalid; signing in again is needed for %s", authorities)
        challengeBlocked = true
        handleFailure(AppLockFailure.BIOMETRIC_NOT_CONFIGURED_CANNOT_CREATE_CIPHER)
    }

    fun showAuthorities(authorities: List<String>) {
        Timber.d("app locked for %s", authorities)
    }

    /**
     * Issues the challenge for [locked] over [activity]; false when none can be issued.
     */
    fun handleLocked(activity: AppCompatActivity, fragment: ObscureScreenDialogFragment, locked: AppLockState.Locked): Boolean {
        if (challengeBlocked) return false
        val request = BiometricSettings.requestFor(context, !locked.isBiometricRequired, locked.isInvalidateOnBiometricConfigurationChange)
        val challenge = biometricChallenge.value
        if (!challenge.canIssueChallenge2(request)) return false
        @Suppress("UNCHECKED_CAST")
        challenge.issueChallenge2(request, activity,
            BiometricResultHandler(this, activity as HostActivity, fragment, locked) as (ChallengeResult) -> Unit)
        return true
    }

    /** Signs out of [authorities], lifts the lock, reloads and says so. */
    fun showSignedOutDialog(authorities: List<String>) {
        scope.launch(Dispatchers.Main) {
            signOutAsync(this@AppLockUi, authorities)
            val activity = activityLifecycleMonitor.awaitActivity()
            DialogShower.show(
                AlertDialog.Builder(activity)
                    .setTitle(R.string.signed_out_title)
                    .setMessage(R.string.signed_out_message)
                    .setPositiveButton(R.string.ok, null)
                    .create()
            )
        }
    }

    companion object {
        @JvmStatic
        fun retryBiometric(ui: AppLockUi, activity: HostActivity, fragment: ObscureScreenDialogFragment, locked: AppLockState.Locked) {
            if (!ui.handleLocked(activity, fragment, locked)) {
                ui.scope.launch(Dispatchers.Main) {
                    showLockedState(activity, ui, locked, AppLockFailure.APP_LOCK_TIMEOUT)
                }
            }
        }

        /** Shows the cover and the challenge over the top activity while locked. */
        @JvmStatic
        suspend fun checkAppLockResult(ui: AppLockUi, failure: AppLockFailure?) {
            if (ui.repository.lockSettings.value !is AppLockState.Locked) return
            val activity = ui.activityLifecycleMonitor.awaitActivity()
            withContext(Dispatchers.Main) {
                AppLockShower(ui, activity, failure ?: AppLockFailure.APP_LOCK_TIMEOUT).invoke()
            }
        }

        @JvmStatic
        suspend fun signOutAsync(ui: AppLockUi, authorities: List<String>?) {
            ui.signOut(authorities.orEmpty())
            ui.repository.unlock()
            ui.reload()
        }
    }
}

/**
 * No challenge can unlock: tells why and offers the settings (where biometrics can be set up) or
 * the sign-out.
 */
suspend fun showLockedState(activity: AppCompatActivity, ui: AppLockUi, locked: AppLockState.Locked, failure: AppLockUi.AppLockFailure) {
    withContext(Dispatchers.Main) {
        @Suppress("UNCHECKED_CAST")
        (NoBiometricDialogCollector(activity as HostActivity, ui, locked, failure, null) as suspend CoroutineScope.() -> Unit)
            .invoke(this)
    }
}
