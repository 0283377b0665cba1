/*
 * Sends login or logout analytics for a login result, then runs the result's side effects. For
 * LOGIN_SUCCESS or LOGOUT_SUCCESS it builds an event from the state's URL (empty when null), an
 * external or internal label for the request URL, and device information. No event is sent for
 * other statuses or a null state. Side effects run inside coroutineScope, so this call returns
 * only after any coroutines they launch in that scope finish.
 */
package app.content

import analytics.AnalyticsEvent
import app.login.biometric.LoginResult
import kotlinx.coroutines.coroutineScope

/**
 * Fires login related analytics using [LoginWorkflowDependencies.deviceInformation], then runs the side effects
 * of the login response.
 */
internal suspend fun LoginWorkflowDependencies.handleLoginResponse(response: LoginResult) {

    val webRequest = response.request
    val loginResultState = response.loginState

    when (loginResultState?.status) {
        LoginWebResponse.LoginResponse.Status.LOGIN_SUCCESS -> {
            val sourceDestination = (loginResultState.url ?: "")
            val destinationType = when {
                // A null from createKgoUrl gives "internal", because only an explicit true selects
                // "external".
                webRequest.url.createKgoUrl()?.isExternal() == true -> "external"
                else -> "internal"
            }

            val loginAnalytics = AnalyticsEvent.Login(sourceDestination, destinationType, deviceInformation())
            // A null loggingEnabled counts as false.
            logger.send(loginAnalytics, deviceInformation().loggingEnabled == true)
        }
        LoginWebResponse.LoginResponse.Status.LOGOUT_SUCCESS -> {
            val sourceDestination = (loginResultState.url ?: "")
            val destinationType = when {
                webRequest.url.createKgoUrl()?.isExternal() == true -> "external"
                else -> "internal"
            }

            val logoutAnalytics = AnalyticsEvent.Logout(sourceDestination, destinationType, deviceInformation())
            logger.send(logoutAnalytics, deviceInformation().loggingEnabled == true)
        }
        else -> { }
    }

    // Fire the side effects for when a login response is received
    loginResultState?.also {
        coroutineScope {
            LoginSideEffectsJob(it, this@handleLoginResponse).invoke(this)
        }
    }

}
