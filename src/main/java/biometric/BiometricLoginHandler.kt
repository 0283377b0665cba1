package biometric

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import app.api.LoginState
import app.dialogs.BiometricOptInDialogFragment
import app.login.biometric.BiometricLoginEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import timber.log.Timber
import welbemex.tordelor.login.EncryptServiceV23

/**
 * The login session's biometric side: which authorities keep a login token behind the biometric
 * prompt ([enrolledHosts], the keys in [preferences] under which EncryptServiceV23 keeps one), the
 * offer to keep a new sign-in's token ([offerBiometricLogin]), and the results of the biometric
 * challenges in front of a kept-token login ([loginSession]), from which the login workflow takes
 * LoginStarted. KeyguardCheckInvoker is its login token handler: it runs after each answer of the
 * login API.
 */
class BiometricLoginHandler(
    @JvmField val context: Context,
    @JvmField val scope: CoroutineScope,
    private val preferences: SharedPreferences,
    private val getActivity: suspend () -> Activity,
) {
    /**
     * The keys (BiometricOptInDialogFragment.appendHost of an authority) under which a login token
     * is kept with its vector, read from the preferences on each look, so a token that a logout
     * removed is gone at once.
     */
    @JvmField
    val enrolledHosts: Set<String> = object : AbstractSet<String>() {
        private fun keys() = preferences.all.keys.filter { preferences.contains("EncryptServiceV23$it") }
        override val size: Int get() = keys().size
        override fun iterator(): Iterator<String> = keys().iterator()
    }

    private val sessionEvents = MutableSharedFlow<BiometricLoginEvent>(extraBufferCapacity = 8)

    /** The outcome of each biometric challenge in front of a kept-token login, as it comes. */
    val loginSession = sessionEvents.asSharedFlow()

    /** Reports the outcome of a biometric challenge in front of a kept-token login. */
    fun onChallengeResult(event: BiometricLoginEvent) {
        sessionEvents.tryEmit(event)
    }

    /**
     * Offers to keep the login token of [loginState] (its password, for its authority, the
     * state's host) behind the biometric prompt: the opt-in dialog over the app's activity, whose
     * Yes hands the token to EncryptServiceV23.
     */
    suspend fun offerBiometricLogin(loginState: LoginState) {
        val activity = getActivity() as? FragmentActivity ?: return
        val fragment = BiometricOptInDialogFragment()
        fragment.arguments = Bundle().apply {
            putString("d", BiometricOptInDialogFragment.appendHost(loginState.host))
            putString("loginTokenAPI", loginState.password)
        }
        fragment.show(activity.supportFragmentManager, "biometric_opt_in")
    }

    companion object {
        /**
         * A sign-in that the biometric login follows: where its authority keeps a token, the
         * token of this sign-in replaces it (EncryptServiceV23 encrypts it under a new key), so
         * the next biometric login uses the current one. A sign-in without a token changes nothing.
         */
        @JvmStatic
        fun login(handler: BiometricLoginHandler, loginState: LoginState) {
            val key = BiometricOptInDialogFragment.appendHost(loginState.host)
            val token = loginState.password
            if (token.isNullOrBlank() || key !in handler.enrolledHosts) {
                Timber.d("login of %s: no kept token to renew", loginState.host)
                return
            }
            val intent = Intent(handler.context, EncryptServiceV23::class.java)
                .putExtra("EncryptServiceV23", key)
                .putExtra("loginTokenAPI", token)
            handler.context.startService(intent)
        }
    }
}
