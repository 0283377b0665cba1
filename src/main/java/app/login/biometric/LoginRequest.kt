package app.login.biometric

import app.web.HttpRequestFactory
import app.web.WebViewHost

/**
 * A login the app asks for: the login (return API) address, and the page to show after a success
 * or a failure, if the login named one. Each request is its own (no value equality): the login
 * events' state flow would drop a sign-out whose request reads like the sign-in's before it.
 */
class LoginRequest(@JvmField val loginUrl: String, @JvmField val successUrl: String?) {
    val url: String get() = loginUrl

    /** The login address as a link, which is loaded to run the login. */
    val webViewHost: WebViewHost get() = HttpRequestFactory.create(loginUrl)!!

    override fun toString() = "LoginRequest(loginUrl=$loginUrl, successUrl=$successUrl)"
}

/** The answer to a [LoginRequest]: the state the login API reported, if it reported one. */
data class LoginResult(val request: LoginRequest, val loginState: app.api.LoginState?)

/** Keeps what a login result leaves behind, then tells [LoginResultCallback] that it is done. */
fun interface LoginAction {
    fun perform(loginState: app.api.LoginState, callback: LoginResultCallback)
}

/** Completes [storageComplete] when the result data is stored. */
class LoginResultCallback(private val storageComplete: kotlinx.coroutines.CompletableDeferred<Unit>) {
    fun onComplete() {
        storageComplete.complete(Unit)
    }
}

/** The outcome of a biometric login: the challenge was met, or not. */
sealed class BiometricLoginEvent {
    object Success : BiometricLoginEvent()
    object Failure : BiometricLoginEvent()
}

/** The biometric state of a login, as an authority listener reports it. */
abstract class BiometricState

/** The result of a biometric login, as the login workflow maps it. */
typealias BiometricResult = BiometricLoginEvent
