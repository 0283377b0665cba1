/*
 * Decides, when the app first enters the foreground, whether to run the lock flow. While locked it
 * checks that the stored key can still initialise a cipher; an invalid key relocks and either
 * authorizes or switches the failure passed to handleFailure.
 */
package app.applock

import app.activity.ActivityLifecycleMonitor.ActivityEvent
import app.applock.AppLockRepository.AppLockState
import app.applock.AppLockUi.AppLockFailure
import biometric.KeystoreFacade.KeyState
import java.security.InvalidKeyException
import javax.crypto.Cipher
import kotlinx.coroutines.flow.firstOrNull

class AppLockTimeoutCollector(
    private val owner: AppLockUi
) {

    suspend operator fun invoke(event: ActivityEvent.FirstEnteringForeground) {
        val dialog = owner.dialog

        if (dialog?.isShowing == true) {
            // The lock dialog is already showing
            return
        }

        // Replaced only on the invalid-key path, and then used only when the state after lock() is
        // not Locked.
        var timeoutState = AppLockFailure.APP_LOCK_TIMEOUT

        if (owner.repository.isLocked()) {
            // Don't check the key if we're not locked
            // A key that can no longer initialise a cipher is reported as invalid
            val keyState = try {
                val key = owner.keystore.getKey(createIfMissing = false)
                // With createIfMissing = false the key may be null, which maps to NotInitialized.
                if (key != null) {
                    Cipher.getInstance("AES/CBC/PKCS7Padding").init(Cipher.ENCRYPT_MODE, key)
                    KeyState.Valid
                } else {
                    KeyState.NotInitialized
                }
            } catch (e: InvalidKeyException) {
                KeyState.Invalid
            }

            // Valid and NotInitialized fall through to the authentication check.
            when (keyState) {
                is KeyState.Invalid -> {
                    owner.repository.lock()

                    timeoutState = AppLockFailure.BIOMETRIC_NOT_CONFIGURED_CANNOT_CREATE_CIPHER

                    val lockSettings = owner.repository.lockSettings.value

                    if (lockSettings is AppLockState.Locked) {
                        owner.authorize(lockSettings.authorities)
                        return
                    }
                }
            }
        }

        // Only apply app lock if there's an active authentication.
        val authentication = owner.authenticationFlow.firstOrNull()
        // Only the first authentication value counts; a null or unauthenticated value reports no
        // failure.
        if (authentication?.isAuthenticated == true) {
            owner.handleFailure(timeoutState)
        }
    }
}
