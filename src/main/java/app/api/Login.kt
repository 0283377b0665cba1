package app.api

import android.content.SharedPreferences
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
) {
    enum class Type { LOGIN, LOGOUT }

    enum class Status { LOGIN_SUCCESS, LOGIN_FAILURE, LOGOUT_SUCCESS, CANCELLED }

    object Parser {
        /** Reads a login API "response"; its type and status come in lower case. */
        @JvmStatic
        fun parse(node: JsonNode) = LoginState(
            Type.valueOf(JsonHelper.getString("type", node)!!.uppercase()),
            Status.valueOf(JsonHelper.getString("status", node)!!.uppercase()),
            JsonHelper.getString("url", node), JsonHelper.getString("authority", node), null,
            JsonHelper.getString("username", node), null, false,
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

    @JvmStatic
    fun isLoginComplete(state: LoginState) = state.status == LoginState.Status.LOGIN_SUCCESS

    /** A completed login whose credentials may be kept behind a biometric prompt. */
    @JvmStatic
    fun isBiometricReady(state: LoginState) = isLoginComplete(state) && hasCredentials(state) && !state.needsNewKey

    @JvmStatic
    fun hasCredentials(state: LoginState) = !state.username.isNullOrEmpty() && !state.password.isNullOrEmpty()
}

fun LoginState.isSignedIn() = LoginStateChecks.isLoginComplete(this)

fun LoginState.isSignedOut() = status == LoginState.Status.LOGOUT_SUCCESS

fun LoginState.isSignInFailed() = status == LoginState.Status.LOGIN_FAILURE

/** The preferences in which the API responses are kept, read anew on each call. */
class ResponseCache(val preferencesProvider: () -> SharedPreferences)
