package app.location

import android.location.Location
import android.location.LocationListener
import android.os.Bundle

/**
 * A [LocationListener] that hands each fix to [onLocation] and, when given, the provider's status
 * and its being switched on or off to the other callbacks.
 */
class CallbackLocationListener(
    private val onLocation: (Location) -> Unit,
    private val onStatus: ((String?, Int, Bundle?) -> Unit)?,
    private val onEnabled: ((String) -> Unit)?,
    private val onDisabled: ((String) -> Unit)?,
) : LocationListener {
    override fun onLocationChanged(location: Location) = onLocation(location)

    @Deprecated("Called only before API 29")
    override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) {
        onStatus?.invoke(provider, status, extras)
    }

    override fun onProviderEnabled(provider: String) {
        onEnabled?.invoke(provider)
    }

    override fun onProviderDisabled(provider: String) {
        onDisabled?.invoke(provider)
    }
}
