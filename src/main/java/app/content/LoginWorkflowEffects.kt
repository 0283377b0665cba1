package app.content

import app.api.ContentPayload
import app.request.RequestOptions
import app.web.WebViewHost
import kotlinx.coroutines.flow.FlowCollector

/**
 * What the main screen does with each state of the login workflow as the workflow makes it
 * ([ContentInitializer.start]; the last one is [ContentInitializer.loginWorkflowState]).
 *
 * On a site that requires its users to sign in, every outcome (signed in, failed, signed out or
 * closed) asks the site's hello again ([reloadSite]): its tabs then follow the new sign-in state,
 * the one auth tab or the site's tabs. On a site that does not, a login goes back in the active
 * tab to the page it returns to ([onSessionComplete], the tabs' launchRequest) and the other tabs
 * go back to their roots ([refreshOthers]), a closed login
 * back to the page that started it, and a sign-out asks the site's hello again, whose menus and
 * pages no longer carry the user. LoginStarted changes nothing here: the login it announces is run
 * by the biometric login handler, and its answer comes back as one of the others.
 */
internal class LoginWorkflowEffects(
    private val currentHello: () -> ContentPayload?,
    private val onSessionComplete: (ContentRequest) -> Unit,
    private val refreshOthers: () -> Unit,
    private val reloadSite: () -> Unit,
) : FlowCollector<LoginWorkflowResult?> {

    override suspend fun emit(value: LoginWorkflowResult?) {
        val loginRequired = currentHello()?.authentication?.isRequired == true
        when {
            value == null || value is LoginStarted -> {}
            loginRequired || value is Logout -> reloadSite()
            // The other tabs' pages were loaded signed out ([refreshOthers]).
            value is AuthSuccessLoginNotRequired -> value.returnContentRequest?.let(onSessionComplete).also { refreshOthers() }
            value is AuthFailedLoginNotRequired -> value.initiatingUrl?.let { onSessionComplete(it.backTo()) }
        }
    }

    /** A request that pops the active tab back to this page, as a login's return request does. */
    private fun WebViewHost.backTo(): ContentRequest =
        ContentStackRequest(this, RequestOptions(url), step = StackAction.PopStackToEntry(StackEntryUrl(url)))
}
