package app.location

import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import app.activity.ActivityLifecycleMonitor
import app.activity.ActivityResult
import app.util.CameraHelper
import app.util.PermissionHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlin.coroutines.resume

/**
 * Gets the location permission before a location is asked for: the system asks the user on the
 * top activity when the app lacks it. It also carries what the location providers need beside it:
 * the app's [context], the [activityLifecycleMonitor] and the [activityResults] of the activities.
 */
class LocationPermissionRequester(
    val context: Context,
    val activityLifecycleMonitor: ActivityLifecycleMonitor,
    val activityResults: Flow<ActivityResult>,
) {
    /** True once the app may use fine location; false when the user refuses it. */
    suspend fun requestPermission(): Boolean {
        if (ContextCompat.checkSelfPermission(context, ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            return true
        }
        val activity = activityLifecycleMonitor.awaitActivity()
        return withContext(Dispatchers.Main) {
            suspendCancellableCoroutine { continuation ->
                PermissionHelper.request(activity, ACCESS_FINE_LOCATION, object : CameraHelper.Callback {
                    override fun onGranted() = continuation.resume(true)

                    override fun onDenied() = continuation.resume(false)
                })
            }
        }
    }
}
