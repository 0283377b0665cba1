package app.tordelor.web

import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.app.Activity
import android.content.DialogInterface
import app.util.CameraHelper
import app.util.PermissionHelper

/**
 * The Retry button of the location permission dialog: asks the system for the permission again
 * and hands the answer to [listener]. [kind] 0, the only kind, asks for fine location.
 */
internal class RetryPermissionListener(
    private val kind: Int,
    private val activity: Activity,
    private val listener: CameraHelper.Callback,
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
        if (kind == 0) PermissionHelper.request(activity, ACCESS_FINE_LOCATION, listener)
    }
}
