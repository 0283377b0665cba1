package readiness

import app.security.KeyManager

/**
 * Whether a biometric challenge can be bound to the app's key: a login that asks for a new key
 * (LoginState.needsNewKey) resets it through ResetTriggerInvoker, which replaces the keystore key
 * of [keyManager], so challenges bound to the old key fail and the app lock asks again.
 */
class BiometricReadyViewModel(private val keyManager: KeyManager) {
    /** With [newKey] true, replaces the key; false keeps it. */
    fun resetTrigger(newKey: Boolean) {
        if (newKey) keyManager.generateNewKey()
    }
}
