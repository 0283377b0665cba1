package app.login.biometric

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.alerts.DialogShower

/**
 * Dismisses the biometric prompt and the challenge dialog, if one is open.
 */
suspend fun BiometricAuthenticationChallengeUi.hideChallengeCoroutine() = withContext(Dispatchers.Main) {
    biometric.value.dismiss()
    // Locking on the UI object guards dialog, and clearing it marks that none is open.
    synchronized(this@hideChallengeCoroutine) {
        dialog?.let { DialogShower.dismiss(it) }
        dialog = null
    }
}
