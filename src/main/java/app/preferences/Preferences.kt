package app.preferences

import android.content.SharedPreferences
import app.login.AppConfig

/** The container's access to the app's global preferences, which AppConfig keeps. */
object Preferences {
    fun getGlobalPreferences(): SharedPreferences = AppConfig.getGlobalPreferences()
}
