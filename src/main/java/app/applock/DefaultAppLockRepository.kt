package app.applock

import android.content.SharedPreferences
import app.applock.AppLockRepository.AppLockAuthorityConfig
import app.applock.AppLockRepository.AppLockState
import app.login.AppConfig
import content.SettingsStore
import kotlinx.coroutines.flow.MutableStateFlow
import org.json.JSONObject

/**
 * Keeps one app-lock setting per sign-in authority in the global preferences, and the lock state.
 * The state starts Locked when settings exist, since the time spent away before a start is
 * unknown. With settings for the current authority, only those apply; else all of them do.
 */
class DefaultAppLockRepository(
    private val preferences: () -> SharedPreferences = { AppConfig.getGlobalPreferences() }
) : AppLockRepository, SettingsStore {

    private var authority: String? = null

    private val lockSettings: MutableStateFlow<AppLockState> = MutableStateFlow(lockedState() ?: AppLockState.Unlocked.INSTANCE)

    override fun getLockSettings(): MutableStateFlow<AppLockState> = lockSettings

    override fun unlock() {
        lockSettings.value = AppLockState.Unlocked.INSTANCE
    }

    /** Locks when some setting applies; without one there is nothing to lock. */
    override fun lock() {
        lockedState()?.let { lockSettings.value = it }
    }

    override fun isLocked(): Boolean = lockSettings.value is AppLockState.Locked

    override fun saveAuthorityConfig(appLockAuthorityConfig: AppLockAuthorityConfig) {
        val json = JSONObject()
            .put("timeoutInSeconds", appLockAuthorityConfig.timeoutInSeconds)
            .put("isBiometricRequired", appLockAuthorityConfig.isBiometricRequired)
            .put("isInvalidateOnBiometricConfigurationChange", appLockAuthorityConfig.isInvalidateOnBiometricConfigurationChange)
        preferences().edit().putString(KEY_PREFIX + appLockAuthorityConfig.kgoAuthority, json.toString()).apply()
    }

    override fun setAuthority(authority: String?) {
        this.authority = authority
    }

    /** The shortest timeout of the settings that apply, or null when none does. */
    override fun getTimeoutMillis(): Long? = configs().minOfOrNull { it.timeoutInSeconds }?.times(1000)

    /** Forgets every setting and unlocks. */
    override fun clear() {
        val editor = preferences().edit()
        preferences().all.keys.filter { it.startsWith(KEY_PREFIX) }.forEach { editor.remove(it) }
        editor.apply()
        unlock()
    }

    private fun lockedState(): AppLockState.Locked? {
        val configs = configs()
        if (configs.isEmpty()) return null
        return AppLockState.Locked(
            configs.map { it.kgoAuthority },
            configs.any { it.isBiometricRequired },
            configs.any { it.isInvalidateOnBiometricConfigurationChange }
        )
    }

    private fun configs(): List<AppLockAuthorityConfig> {
        val all = preferences().all.filterKeys { it.startsWith(KEY_PREFIX) }.map { (key, value) ->
            val json = JSONObject(value as String)
            AppLockAuthorityConfig(
                key.removePrefix(KEY_PREFIX),
                json.getLong("timeoutInSeconds"),
                json.getBoolean("isBiometricRequired"),
                json.getBoolean("isInvalidateOnBiometricConfigurationChange")
            )
        }
        return all.filter { it.kgoAuthority == authority }.ifEmpty { all }
    }

    private companion object {
        const val KEY_PREFIX = "app-lock-"
    }
}
