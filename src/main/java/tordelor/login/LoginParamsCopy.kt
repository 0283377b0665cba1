package tordelor.login

import app.login2.LoginParams

/**
 * Copies these login parameters with the named fields replaced: the Kotlin form that the cached
 * token handler calls on the Java class.
 */
internal fun LoginParams.copy(
    action: String = loginAction,
    authority: String = this.authority,
    referrerUrl: String? = refererUrl,
    loginUrlSuccessOrFailure: String? = this.loginUrlSuccessOrFailure,
): LoginParams =
    LoginParams(isSuccess, action, authority, returnApi, loginUrlSuccessOrFailure, referrerUrl, loginFromUrl)
