package app.login.biometric

import android.app.Dialog
import androidx.appcompat.app.AppCompatActivity
import biometric.BiometricChallenge
import biometric.BiometricChallenge.ChallengeResult
import biometric.BiometricChallenger
import biometric.BiometricSettings
import kotlinx.coroutines.CoroutineScope

/**
 * The biometric challenge in front of a login with a kept token ([url]): a met challenge calls
 * [onSuccess], any error [onFailure], each with [url].
 */
class BiometricAuthenticationChallengeUi(
    val activity: AppCompatActivity,
    val coroutineScope: CoroutineScope,
    val url: String,
    private val onSuccess: (String) -> Unit,
    private val onFailure: (String) -> Unit
) {
    val biometric: Lazy<BiometricChallenge> = lazy { BiometricChallenger(activity, coroutineScope, null) }

    /** A dialog of the challenge that is up, if any. */
    var dialog: Dialog? = null

    /**
     * Shows the prompt over [activity] for the sign-in to [challengedString] (an authority); false
     * when the device can show none.
     */
    fun showPrompt(activity: AppCompatActivity, challengedString: String): Boolean {
        val request = BiometricSettings.requestFor(activity)
        val challenge = biometric.value
        if (!challenge.canIssueChallenge2(request)) return false
        challenge.issueChallenge2(request, activity) { result ->
            if (result is ChallengeResult.Success) onSuccess(url) else onFailure(url)
        }
        return true
    }
}

/** Closes the prompt. */
fun BiometricChallenge.dismiss() = cancel()
