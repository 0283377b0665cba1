/*
 * Signs out of a single authority via a new SignOutManager; the logout URL map it fills is local
 * and dropped afterward.
 */
package app.login.biometric

import kotlinx.coroutines.coroutineScope

suspend fun signOutCoroutine(authorityToLogOut: String) {
    val signOutManager = SignOutManager()
    val authoritiesToLogOut = listOf(authorityToLogOut)
    val logoutUrls = LinkedHashMap<String, String>()

    coroutineScope {
        authoritiesToLogOut.forEach { authority ->
            signOutManager.signOutAuthority(authority, logoutUrls)
        }
    }
}
