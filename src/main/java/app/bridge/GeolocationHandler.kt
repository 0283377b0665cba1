package app.bridge

import androidx.appcompat.app.AppCompatActivity
import app.location.LocationProvider
import app.location.LocationRequestConfig
import app.location.LocationRequestConfig.Priority.BALANCED_POWER_AND_ACCURACY
import app.location.LocationRequestConfig.Priority.HIGH_ACCURACY
import app.location.LocationResult
import app.web.WebViewHost
import kotlinx.coroutines.flow.first
import org.json.JSONObject

/**
 * `geolocation`: reports the device's position to the page, as `latitude`, `longitude`,
 * `accuracy` (metres), `altitude` (metres, when known) and `timestamp` (milliseconds since 1970).
 * The page may ask for `enableHighAccuracy` and give a `timeout` in milliseconds. When the location
 * provider gives no fix (the permission refused, location off, no fix in time), the page is told
 * that it gets no location.
 */
class GeolocationHandler(
    link: WebViewHost,
    activity: AppCompatActivity,
    bridge: JavaScriptBridge,
) : BridgeCommandHandler(link, activity, bridge) {
    /** Where the fix comes from; the router sets it before [handle] runs. */
    lateinit var locationProvider: LocationProvider

    override suspend fun handle() {
        val priority = if (link.boolQueryParameter("enableHighAccuracy")) HIGH_ACCURACY else BALANCED_POWER_AND_ACCURACY
        val timeout = link.getParameter("timeout")?.toLongOrNull() ?: LocationRequestConfig.Balanced.timeout
        when (val result = locationProvider.configureLocation(LocationRequestConfig(priority, 0L, 0f, timeout)).first()) {
            is LocationResult.Success -> with(result.location) {
                respond(
                    JSONObject()
                        .put("latitude", latitude)
                        .put("longitude", longitude)
                        .put("accuracy", accuracy.toDouble())
                        .put("altitude", if (hasAltitude()) altitude else null)
                        .put("timestamp", time),
                )
            }
            is LocationResult.Failure -> LocationPermissionHandler(callbackId, activity, bridge).refuse()
        }
    }
}
