/*
 * Shows a non-cancelable dialog asking the user to open location settings and suspends the caller
 * until a button is pressed. The requester's pendingResult holds the shared CompletableDeferred,
 * so callers arriving while a dialog is open await the same answer instead of opening a second
 * dialog. Each button clears pendingResult before completing it.
 */
package app.activity

import androidx.appcompat.app.AlertDialog
import com.morganstanleysample.app.R
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class LocationSettingsDialogCoroutine(
    private val initialRequester: EnableLocationServiceRequester,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        val requester = initialRequester

        // Reuses the pending request if a dialog is already waiting for an answer.
        val activeDeferred =
            requester.pendingResult ?: run {
                val deferred = CompletableDeferred<Unit>()
                // Stored before the dialog is shown, so an overlapping invoke finds it and waits.
                requester.pendingResult = deferred

                val activity = requester.activityProvider()
                val builder = AlertDialog.Builder(activity).apply {
                    setTitle(R.string.location_services_title)
                    setMessage(R.string.location_services_rqrd_body)
                    setPositiveButton(
                        R.string.common_settings
                    ) { _, _ ->
                        scope.launch {
                            // pendingResult is cleared and waiters resume only after this settings
                            // request returns.
                            requester.requestEnableLocationServiceInSettings()
                            requester.pendingResult = null
                            deferred.complete(Unit)
                        }
                    }
                    setNegativeButton(
                        R.string.btn_continue
                    ) { _, _ ->
                        requester.pendingResult = null
                        deferred.complete(Unit)
                    }
                    // There is no cancel listener, so a back press or outside touch would leave
                    // the deferred incomplete.
                    setCancelable(false)
                }

                // Only creating and showing the dialog is moved to the main thread.
                scope.launch(Dispatchers.Main) { builder.create().show() }
                deferred
            }

        activeDeferred.await()
    }
}
