package app.security

import android.content.Context
import biometric.BiometricSupport
import biometric.KeystoreFacade
import content.AuthController
import javax.crypto.SecretKey

/**
 * Holds the app-lock key of the device keystore, which biometric challenges and the app lock use.
 */
class KeyManager(val keystoreFacade: KeystoreFacade) : AuthController {

    /** The stored key, or null; with [createIfMissing] a new key replaces it first. */
    fun getKey(createIfMissing: Boolean): SecretKey? = keystoreFacade.getKey(createIfMissing)

    /** Replaces the key, so that challenges bound to the old one fail. */
    fun generateNewKey() {
        keystoreFacade.getKey(true)
    }
}

/** The device keystore's app-lock key of [context]'s app, as [KeyManager] takes it. */
fun KeyStoreProvider(context: Context) = KeystoreFacade(BiometricSupport(context))
