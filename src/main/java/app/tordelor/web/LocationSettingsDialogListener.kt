package app.tordelor.web

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.provider.Settings
import android.webkit.GeolocationPermissions

/**
 * The buttons of the "location services are off" dialog shown for a page's location request: the
 * positive one opens the location settings. Either way the page is refused for now, without the
 * answer being kept, so that it can ask again once location is on.
 */
internal class LocationSettingsDialogListener(
    private val activity: Activity,
    private val geoCallback: GeolocationPermissions.Callback?,
    private val origin: String?,
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
        if (which == DialogInterface.BUTTON_POSITIVE && !activity.isFinishing) {
            activity.startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
        }
        geoCallback?.invoke(origin, false, false)
    }
}
