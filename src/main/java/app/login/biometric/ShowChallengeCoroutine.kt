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
