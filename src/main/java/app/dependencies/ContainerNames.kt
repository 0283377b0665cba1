package app.dependencies

import app.api.Authentication
import app.api.ContentPayload
import app.api.LoginState

/** The sign-in state that the hello payload reports, under the container's name. */
internal val ContentPayload?.authenticationState: Authentication? get() = this?.authentication

/** The authority that a sign-in state belongs to. */
internal val Authentication.authorityId: String? get() = authority

/** The authority that a login response reports. */
internal val LoginState.authorityId: String? get() = authority

/** The same sign-in state with [isAuthenticated] replaced. */
internal fun Authentication.copy(isAuthenticated: Boolean) =
    Authentication(authority, authUrl, authFailureUrl, externalLoginTokenUrl, isRequired, isAuthenticated)
