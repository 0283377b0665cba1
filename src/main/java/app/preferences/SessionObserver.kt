package app.preferences

import app.api.LoginRedirect
import kotlinx.coroutines.flow.StateFlow

/**
 * Pairs the login redirects that the API client reports with the sequencer's handler of them. The
 * container makes one inside a lazy that it never reads, so nothing collects it.
 */
class SessionObserver(val redirects: StateFlow<LoginRedirect>, val onRedirect: (LoginRedirect) -> Unit)
