package app.login.biometric

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun BiometricAuthenticationChallengeUi.showChallengeCoroutine(challengedString: String, notifyCancel: () -> Unit) =
    withContext(Dispatchers.Main) {
        // A false result from showPrompt is reported as a cancellation.
        if (!showPrompt(activity, challengedString)) {
            notifyCancel.invoke()
        }
    }

/** Shows the challenge of [ui] for [challengedString] and reports a prompt that cannot show. */
class ShowChallengeCoroutine(
    private val ui: BiometricAuthenticationChallengeUi,
    private val challengedString: String,
    private val notifyCancel: () -> Unit
) {
    suspend operator fun invoke() = ui.showChallengeCoroutine(challengedString, notifyCancel)
}
