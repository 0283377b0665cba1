package app.security

import biometric.KeystoreFacade
import javax.crypto.SecretKey

/**
 * Holds the app-lock key of the device keystore, which biometric challenges and the app lock use.
 */
class KeyManager(val keystoreFacade: KeystoreFacade) {

    /** The stored key, or null; with [createIfMissing] a new key replaces it first. */
    fun getKey(createIfMissing: Boolean): SecretKey? = keystoreFacade.getKey(createIfMissing)

    /** Replaces the key, so that challenges bound to the old one fail. */
    fun generateNewKey() {
        keystoreFacade.getKey(true)
    }
}
