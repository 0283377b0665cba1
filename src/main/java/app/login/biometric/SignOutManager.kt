/*
 * Looks up a stored logout token for an authority, builds a network-only request from it and
 * records the resulting logout URL in a caller-owned map keyed by authority. fetchLogoutUrl turns
 * OkHttp's enqueue callback into a suspend call. signOutAuthority turns any failure into a log
 * entry, so its callers get no exception. LogoutTokenStore throws unless SessionController is
 * initialized first.
 */
package app.login.biometric

import ka.getHttpClient
import ka.newRequestBuilder
import okhttp3.CacheControl
import app.web.HttpRequestFactory
import app.session.SessionController
import timber.log.Timber
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

class SignOutManager() {

    suspend fun signOutAuthority(
        kgoAuthority: String,
        logoutUrls: MutableMap<String, String>
    ) {
        try {
            // A null URL leaves the map unchanged, so a missing entry means no URL was obtained.
            fetchLogoutUrl(kgoAuthority)?.let { logoutUrl ->
                logoutUrls[kgoAuthority] = logoutUrl
            }
        } catch (e: Throwable) {
            Timber.e(e, "Error signing out from authority $kgoAuthority")
        }
    }

    /** The same as [signOutAuthority], under the name the container calls. */
    suspend fun signOut(kgoAuthority: String, logoutUrls: MutableMap<String, String>) =
        signOutAuthority(kgoAuthority, logoutUrls)

    private suspend fun fetchLogoutUrl(kgoAuthority: String): String? =
        suspendCoroutine { continuation ->
            val token = LogoutTokenStore.getLogoutToken(kgoAuthority)
            if (token != null) {
                val onSuccess = LogoutCallback(continuation, this)
                val client = getHttpClient()
                newRequestBuilder(token)?.let { requestBuilder ->
                    val networkRequestBuilder = requestBuilder.build().newBuilder()
                    // FORCE_NETWORK bypasses the HTTP cache so the logout call reaches the server.
                    networkRequestBuilder.cacheControl(CacheControl.FORCE_NETWORK)
                    // The suspension ends only when LogoutCallback resumes the continuation.
                    client.newCall(networkRequestBuilder.build()).enqueue(onSuccess)
                } ?: continuation.resumeWithException(
                    Exception("Error building logout request for authority $kgoAuthority")
                )
            } else {
                continuation.resumeWithException(
                    Exception("Error getting logout API URL for authority $kgoAuthority")
                )
            }
        }

    object LogoutTokenStore {
        fun getLogoutToken(kgoAuthority: String): String? {
            if (!SessionController.isInitialized) {
                throw Exception("Call init() first to initialize this object with dependencies")
            }
            val globalPreferences = SessionController.preferencesProvider()
            val encodedToken =
                globalPreferences.getString(String.format("logout-token-%s", kgoAuthority), null)
            return encodedToken?.let { HttpRequestFactory.parse(it)?.url() }
        }
    }
}
