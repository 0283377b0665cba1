package app.content

/**
 * What the login workflow makes of a login's outcome: AuthFailed or AuthSuccess, each with the
 * site's login required or not, LoginStarted, or Logout. Open rather than sealed, since the
 * outcomes are Java classes.
 */
abstract class LoginWorkflowResult

/** The results that end a login attempt, or start one: the Auth* outcomes and LoginStarted. */
abstract class LoginState : LoginWorkflowResult()

/** The results that act on the session as a whole: Logout. */
abstract class ContentAction : LoginWorkflowResult()

/**
 * What a login attempt came back with: the login API's response ([ApiResponseState]), or none,
 * because the browser tab was closed ([Cancellation]).
 */
abstract class LoginOutcome

/** The outcome of a login that never answered: [Cancellation]. */
abstract class RequestOutcome : LoginOutcome()

/** The outcome of a login that the login API answered: [ApiResponseState]. */
abstract class ContentResponse : LoginOutcome()
