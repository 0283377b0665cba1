package app.push

import app.login.AppConfig

/**
 * Keeps the device's push token in the app's preferences, under the key where the messaging service
 * stores each new one (TordelorFirebaseListenerService.onNewToken).
 */
class PushTokenStore {
    var token: String?
        get() = AppConfig.getString(KEY, null)
        set(value) = AppConfig.putString(KEY, value)

    companion object {
        const val KEY = "notifications.gcm.token"
    }
}
