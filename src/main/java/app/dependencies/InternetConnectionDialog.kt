/*
 * Builds one non-cancelable not-connected alert on the current activity and keeps it up while the
 * network status flow reports disconnected. The first other status ends collection and the dialog
 * is dismissed; if that status comes first, the dialog is never shown.
 */
package app.dependencies

import android.app.AlertDialog
import app.connectivity.ConnectivityStatus
import app.ui.support.DialogClickListener
import com.morganstanleysample.app.R
import kotlinx.coroutines.flow.takeWhile

class InternetConnectionDialog(private val dependencies: EntryPointDependenciesImpl) {
    suspend fun show() {
        // AlertDialog.Builder needs an activity context, hence the awaited activity.
        val currentActivity = dependencies.getActivityMonitor().awaitActivity()
        val dialog = AlertDialog.Builder(currentActivity)
            .setTitle(R.string.error_not_connected)
            .setCancelable(false)
            .setMessage(R.string.error_not_connected_detail)
            .setPositiveButton(
                R.string.common_settings,
                WirelessSettingsClickListener(currentActivity)
            )
            .setNegativeButton(
                android.R.string.cancel,
                DialogClickListener(currentActivity)
            )
            .create()
        //show the dialog for every status emitted while the predicate holds
        dependencies.networkStatusFlow.takeWhile { status ->
            status is ConnectivityStatus.Disconnected
        }.collect {
            // Repeated disconnected statuses reuse this single dialog instance.
            dialog.show()
        }
        //once the predicate no longer holds, dismiss the dialog
        dialog.dismiss()
    }
}
