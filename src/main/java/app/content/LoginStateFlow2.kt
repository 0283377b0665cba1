/*
 * Adapts a flow of login outcomes into the login workflow's results. Collecting it wraps the
 * downstream collector in a MappingCollector, which classifies each upstream value against the
 * current hello payload and the referrer repository. Cancellations and API responses each become
 * one result, and other outcomes are dropped without output. After each mapped value, the
 * repository's pending referrer is cleared, and only then is the result emitted.
 */
package app.content

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import app.api.LoginStateChecks
import app.request.RequestOptions

/**
 * Maps each [LoginOutcome] to the [LoginWorkflowResult] the login workflow acts on.
 */
internal class LoginStateFlow2(
    private val upstream: Flow<LoginOutcome>,
    private val loginContext: LoginWorkflowDependencies,
) : Flow<LoginWorkflowResult> {

    override suspend fun collect(collector: FlowCollector<LoginWorkflowResult>) {
        upstream.collect(MappingCollector(collector, loginContext))
    }

    private class MappingCollector(
        private val collector: FlowCollector<LoginWorkflowResult>,
        private val loginContext: LoginWorkflowDependencies,
    ) : FlowCollector<LoginOutcome> {

        override suspend fun emit(value: LoginOutcome) {
            val result = when (value) {
                is Cancellation -> {
                    val loginDetails = loginContext.currentHello.payload()
                    val authentication = loginDetails?.authentication
                    val url = loginDetails?.url

                    // Only an explicit true counts here: missing login details or authentication
                    // fall to the not-required result, which carries the web view host.
                    if (authentication?.isRequired == true) {
                        AuthFailedLoginRequired(url)
                    } else {
                        AuthFailedLoginNotRequired(loginContext.loginReferrerRepository.webViewHost())
                    }
                }

                is ApiResponseState -> {
                    val response = value.apiResponse
                    val loginDetails = loginContext.currentHello.payload()
                    // Null when the response has no URL, or when no KGO URL or URL string can be
                    // made from it; otherwise it is a request that pops the stack back to the
                    // response URL.
                    val stackAction = response.url?.let { targetUrl ->
                        loginContext.createKgoUrl(targetUrl)?.let { kgoUrl ->
                            kgoUrl.url()?.let { kgoUrlString ->
                                ContentStackRequest(
                                    kgoUrl,
                                    RequestOptions(kgoUrlString),
                                    step = StackAction.PopStackToEntry(StackEntryUrl(targetUrl)),
                                )
                            }
                        }
                    }
                    val authentication = loginDetails?.authentication
                    val finalUrl = response.url ?: loginDetails?.url
                    // True only when authentication exists, is required and shares the response's
                    // authority; a response from a different authority gives false.
                    val loginPossiblyRequired = authentication != null &&
                        authentication.isRequired &&
                        response.authority == authentication.authority

                    when {
                        (LoginStateChecks.isLogout(response) || LoginStateChecks.isCancelled(response)) && loginPossiblyRequired -> {
                            AuthFailedLoginRequired(finalUrl)
                        }
                        // Logout or cancel reaches here only when no matching required login
                        // applies, since the first branch takes that case.
                        LoginStateChecks.isLogout(response) || LoginStateChecks.isCancelled(response) -> {
                            Logout.instance
                        }
                        LoginStateChecks.requiresLogin(response) && loginPossiblyRequired -> {
                            // loginPossiblyRequired needs a non-null authentication, which comes
                            // from loginDetails, so loginDetails cannot be null here.
                            AuthSuccessLoginRequired(loginDetails!!)
                        }
                        else -> {
                            AuthSuccessLoginNotRequired(stackAction)
                        }
                    }
                }

                // LoginOutcome is open (its outcomes are Java classes); there are no others.
                else -> return
            }

            // The pending referrer is consumed once login has been resolved.
            loginContext.loginReferrerRepository.pendingReferrer = null
            // The referrer was already cleared, so downstream code sees it as null while it
            // handles this result.
            collector.emit(result)
        }
    }
}
