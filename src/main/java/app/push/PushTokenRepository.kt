package app.push

import android.content.Context
import com.google.firebase.FirebaseApp
import com.google.firebase.messaging.FirebaseMessaging
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

/**
 * The device's push token, which the app registers with the site's server: the one last stored,
 * else the one Firebase Messaging gives (then stored). Null when there is none yet, as when
 * Firebase is not set up for the app.
 */
class PushTokenRepository(
    private val context: () -> Context,
    private val store: () -> PushTokenStore,
) {
    suspend fun getToken(): String? {
        store().token?.let { return it }
        if (FirebaseApp.getApps(context()).isEmpty()) {
            return null
        }
        return suspendCancellableCoroutine<String?> { continuation ->
            FirebaseMessaging.getInstance().token.addOnCompleteListener { task ->
                continuation.resume(if (task.isSuccessful) task.result else null)
            }
        }?.also { store().token = it }
    }

    /** The token as [getToken] finds it, then each new one that is stored. */
    fun tokens(): Flow<String?> = merge(flow { emit(getToken()) }, store().updates())
}
