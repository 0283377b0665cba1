package app.biometric

import app.api.LoginState

/**
 * How a biometric login ended, as the login workflow reads it: met, with the login state that the
 * stored token's login API reported (null when it reported none), or not met.
 */
sealed class BiometricLoginState {
    data class Success(val loginState: LoginState?) : BiometricLoginState()

    object Failure : BiometricLoginState()
}
