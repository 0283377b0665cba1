package app.api

import android.content.SharedPreferences
import app.applock.AppLockRepository
import app.json.JsonHelper
import com.fasterxml.jackson.databind.JsonNode

/**
 * The state that a login response reports: what happened ([status]), for which [authority], where
 * to go next ([url]), and the credentials a biometric login may keep.
 */
data class LoginState(
    @JvmField val type: Type,
    @JvmField val status: Status,
    @JvmField val url: String?,
    @JvmField val authority: String?,
    @JvmField val host: String?,
    @JvmField val username: String?,
    @JvmField val password: String?,
    @JvmField val needsNewKey: Boolean,
    /** The address that signs the authority out (SignOutManager's logout token), after a sign-in. */
    @JvmField val logoutToken: String? = null,
    /** The app lock that applies to the authority after a sign-in ("appLock" of the answer), if any. */
    @JvmField val appLock: AppLockRepository.AppLockAuthorityConfig? = null,
) {
    enum class Type { LOGIN, LOGOUT }

    enum class Status { LOGIN_SUCCESS, LOGIN_FAILURE, LOGOUT_SUCCESS, CANCELLED }

    object Parser {
        /**
         * Reads a login API "response"; its type and status come in lower case. The authority is
         * also the state's host (the key under which a biometric login keeps its token, see
         * BiometricOptInDialogFragment.appendHost); "loginToken", the address a biometric login
         * signs in with again, is the credential kept as [password]; "needsNewKey" marks a new
         * sign-in, whose token is not kept yet.
         */
        @JvmStatic
        fun parse(node: JsonNode) = LoginState(
            Type.valueOf(JsonHelper.getString("type", node)!!.uppercase()),
            Status.valueOf(JsonHelper.getString("status", node)!!.uppercase()),
            JsonHelper.getString("url", node), JsonHelper.getString("authority", node),
            JsonHelper.getString("authority", node),
            JsonHelper.getString("username", node), JsonHelper.getString("loginToken", node),
            node.path("needsNewKey").asBoolean(false),
            JsonHelper.getString("logoutToken", node),
            node.path("appLock").takeIf { it.isObject && node.hasNonNull("authority") }?.let { lock ->
                AppLockRepository.AppLockAuthorityConfig(
                    JsonHelper.getString("authority", node)!!, lock.path("timeoutInSeconds").asLong(),
                    lock.path("isBiometricRequired").asBoolean(),
                    lock.path("isInvalidateOnBiometricConfigurationChange").asBoolean(),
                )
            },
        )
    }
}

/** The questions the login workflow asks of a [LoginState]. */
object LoginStateChecks {
    @JvmStatic
    fun isLogout(state: LoginState) = state.type == LoginState.Type.LOGOUT

    @JvmStatic
    fun isCancelled(state: LoginState) = state.status == LoginState.Status.CANCELLED

    @JvmStatic
    fun requiresLogin(state: LoginState) = state.status == LoginState.Status.LOGIN_FAILURE

    /** A sign-in that leaves no credentials to keep behind a biometric prompt. */
    @JvmStatic
    fun isLoginComplete(state: LoginState) = state.status == LoginState.Status.LOGIN_SUCCESS && !hasCredentials(state)

    /**
     * A sign-in with credentials that are not new (no new key asked for), as a biometric login
     * that kept them gets: the kept token is renewed.
     */
    @JvmStatic
    fun isBiometricReady(state: LoginState) =
        state.status == LoginState.Status.LOGIN_SUCCESS && hasCredentials(state) && !state.needsNewKey

    @JvmStatic
    fun hasCredentials(state: LoginState) = !state.username.isNullOrEmpty() && !state.password.isNullOrEmpty()
}

fun LoginState.isSignedIn() = status == LoginState.Status.LOGIN_SUCCESS

fun LoginState.isSignedOut() = status == LoginState.Status.LOGOUT_SUCCESS

fun LoginState.isSignInFailed() = status == LoginState.Status.LOGIN_FAILURE

/** The preferences in which the API responses are kept, read anew on each call. */
class ResponseCache(val preferencesProvider: () -> SharedPreferences)
