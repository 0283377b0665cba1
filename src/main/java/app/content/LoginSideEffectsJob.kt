/*
 * Runs the post-login steps in order inside the given scope: it optionally generates a new
 * biometric key, then persists the login result, and calls the token handler only once
 * storageComplete has been completed.
 */
package app.content

import app.api.LoginState
import app.login.biometric.LoginResultCallback
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class LoginSideEffectsJob(
    private val loginState: LoginState,
    private val workflow: LoginWorkflowDependencies,
) {
    fun invoke(scope: CoroutineScope) = scope.launch {
        if (loginState.needsNewKey) {
            workflow.generateNewBiometricKey.generate()
        }
        val storageComplete = CompletableDeferred<Unit>()
        workflow.loginResultDataPersistor.perform(loginState, LoginResultCallback(storageComplete))
        storageComplete.await()
        workflow.loginTokenHandler.invoke(loginState)
    }
}
