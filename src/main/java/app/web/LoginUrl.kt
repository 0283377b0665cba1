package app.web

/** A login page that the app is sent to, e.g. by an API answer of 401 with a "Location". */
data class LoginUrl(val url: String)

/** Whether the app is being sent to a login page. */
sealed class NavigationState {
    object Idle : NavigationState()

    data class Login(val loginUrl: LoginUrl) : NavigationState()
}
