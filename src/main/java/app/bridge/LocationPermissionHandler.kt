package app.bridge

import android.content.DialogInterface
import androidx.appcompat.app.AppCompatActivity
import app.alerts.DialogShower
import app.applock.AppLockDialogListener
import app.dialogs.DialogHelper
import com.morganstanleysample.app.R

/**
 * What a page's geolocation command is told when it gets no location, because the permission was
 * refused, location is off or no fix came in time: a dialog says so, and its button answers the
 * page's callback [callbackId] with error [LOCATION_UNAVAILABLE] (AppLockDialogListener kind 1).
 */
class LocationPermissionHandler(
    @JvmField val callbackId: Int,
    private val activity: AppCompatActivity,
    private val bridge: JavaScriptBridge,
) {
    /** Shows the dialog; the page gets its answer when the user closes it. */
    fun refuse() {
        val dialog = DialogHelper.createAlertDialog(
            activity,
            activity.getString(R.string.location_title),
            activity.getString(R.string.location_unavailable_body),
        )
        dialog.setButton(
            DialogInterface.BUTTON_POSITIVE,
            activity.getString(android.R.string.ok),
            AppLockDialogListener(1, this, bridge),
        )
        dialog.setCancelable(false)
        DialogShower.show(dialog)
    }

    companion object {
        /** The request code of the permission request for a page's location. */
        const val PERMISSIONS_REQUEST_LOCATION_FED = 1

        /** The error code that a page gets when the device gives it no location. */
        const val LOCATION_UNAVAILABLE = 254
    }
}
