package login

import app.api.LoginState
import app.login.biometric.LoginAction
import app.login.biometric.LoginResultCallback
import app.session.SessionController

/**
 * Keeps what a login result leaves for the session: after a sign-in the app lock applies to the
 * signed-in authority, with the app-lock setting the answer brings, and its logout token is kept (SignOutManager signs it out with it); after a
 * sign-out the token is dropped.
 */
object DefaultLoginResultDataPersistor : LoginAction {
    override fun perform(loginState: LoginState, callback: LoginResultCallback) {
        val authority = loginState.authority
        if (SessionController.isInitialized && authority != null) {
            when (loginState.status) {
                LoginState.Status.LOGIN_SUCCESS -> {
                    SessionController.appLockRepositoryProvider().setAuthority(authority)
                    loginState.appLock?.let { SessionController.appLockRepositoryProvider().saveAuthorityConfig(it) }
                    loginState.logoutToken?.let { token ->
                        SessionController.preferencesProvider().edit()
                            .putString(String.format("logout-token-%s", authority), token).apply()
                    }
                }
                LoginState.Status.LOGOUT_SUCCESS -> SessionController.preferencesProvider().edit()
                    .remove(String.format("logout-token-%s", authority)).apply()
                else -> {}
            }
        }
        callback.onComplete()
    }
}
