package cookietasks

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import web.SessionCookies
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * Clearing all data's session-cookie step: removes the web views' session cookies on the main
 * thread (the cookie store calls back there), then calls [completion] there.
 */
class CookieClearAction(
    private val completion: () -> Any?,
    @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = withContext(Dispatchers.Main) {
        suspendCoroutine { removed -> SessionCookies.getCookieManager().removeSessionCookies { removed.resume(Unit) } }
        completion()
        Unit
    }
}
