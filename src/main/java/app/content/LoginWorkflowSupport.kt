package app.content

import app.api.ContentPayload
import app.web.HttpRequestFactory
import app.web.WebViewHost

/** The stack entry, by its URL without the query, that a login's response pops the stack back to. */
typealias StackEntryUrl = UrlMatcher

/** The site's hello payload that the workflow's getter reads now, or null before the first hello. */
fun (() -> ContentPayload?).payload(): ContentPayload? = invoke()

/** The link that the workflow's URL factory makes of [url], or null when it can't parse it. */
fun LoginWorkflowDependencies.createKgoUrl(url: String): WebViewHost? = kgoWebAssetsHost.invoke(url)

/** The link of this URL, or null when it can't be parsed. */
fun String.createKgoUrl(): WebViewHost? = HttpRequestFactory.create(this)

/** Makes the new biometric key that a login response asks for. */
fun (() -> Unit).generate() = invoke()

/** The login response's statuses under the names the login workflow reads: app.api.LoginState's. */
object LoginWebResponse {
    object LoginResponse {
        object Status {
            val LOGIN_SUCCESS = app.api.LoginState.Status.LOGIN_SUCCESS
            val LOGOUT_SUCCESS = app.api.LoginState.Status.LOGOUT_SUCCESS
        }
    }
}
