package app.push

import android.content.SharedPreferences
import app.login.AppConfig
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

/**
 * Keeps the device's push token in the app's preferences, under the key where the messaging service
 * stores each new one (TordelorFirebaseListenerService.onNewToken).
 */
class PushTokenStore {
    var token: String?
        get() = AppConfig.getString(KEY, null)
        set(value) = AppConfig.putString(KEY, value)

    /**
     * Each token stored from now on, as the messaging service stores a new one that Firebase hands
     * the app. Android tells the preferences' listeners on the main thread.
     */
    fun updates(): Flow<String?> = callbackFlow {
        val preferences = AppConfig.getAppPreferences()
        val listener = SharedPreferences.OnSharedPreferenceChangeListener { stored, key ->
            if (key == KEY) {
                trySend(stored.getString(KEY, null))
            }
        }
        preferences.registerOnSharedPreferenceChangeListener(listener)
        awaitClose { preferences.unregisterOnSharedPreferenceChangeListener(listener) }
    }

    companion object {
        const val KEY = "notifications.gcm.token"
    }
}
