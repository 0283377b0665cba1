package app.location

import android.content.Context
import app.activity.ActivityLifecycleMonitor
import app.activity.ActivityResult
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.common.GoogleApiAvailabilityLight
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.collect
import android.app.Activity
import android.location.LocationManager
import android.os.Looper
import app.activity.EnableLocationServiceRequester
import app.activity.LocationSettingsDialogCoroutine
import app.activity.RequestCodeFlow
import app.flow.orTimeout
import app.location.LocationRequestConfig.Priority
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.morganstanleysample.app.R
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.tasks.await
import com.google.android.gms.location.LocationResult as FusedLocationResult
import com.google.android.gms.location.Priority as FusedPriority

class BestServiceLocationProvider(
    context: Context,
    private val activityLifecycleMonitor: ActivityLifecycleMonitor,
    private val activityResult: Flow<ActivityResult>,
) : LocationProvider {
    /**
     * Only the application context is kept, so the passed context is not retained.
     */
    private val applicationContext = context.applicationContext

    /**
     * Lazy, so each provider is built only on first use.
     */
    private val playServicesProvider by lazy { PlayServicesLocationProvider(this@BestServiceLocationProvider) }

    private val fallbackProvider by lazy { FallbackLocationProvider(this@BestServiceLocationProvider) }

    override fun configureLocation(locationRequestConfig: LocationRequestConfig): Flow<LocationResult> = channelFlow {

        // Any result other than SUCCESS, such as missing or outdated services, goes straight to
        // the fallback.
        if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(applicationContext, GoogleApiAvailabilityLight.GOOGLE_PLAY_SERVICES_VERSION_CODE) != ConnectionResult.SUCCESS)
            fallbackProvider.configureLocation(locationRequestConfig).collect { send(it) }
        else
            playServicesProvider.configureLocation(locationRequestConfig).catch {
                fallbackProvider.configureLocation(locationRequestConfig).collect { send(it) }
            }.collect { send(it) }
    }

    /**
     * Fused locations from Play services. The location settings are checked first; when the
     * system can put them right it asks the user, and a refusal fails the request.
     */
    private class PlayServicesLocationProvider(private val best: BestServiceLocationProvider) : LocationProvider {
        override fun configureLocation(locationRequestConfig: LocationRequestConfig): Flow<LocationResult> = flow {
            val activity = best.activityLifecycleMonitor.awaitActivity()
            val request = LocationRequest.Builder(fusedPriority(locationRequestConfig.priority), locationRequestConfig.minTime)
                .setMinUpdateDistanceMeters(locationRequestConfig.minDistance)
                .build()
            val settings = LocationSettingsRequest.Builder().addLocationRequest(request).build()
            try {
                LocationServices.getSettingsClient(activity).checkLocationSettings(settings).await()
            } catch (e: ResolvableApiException) {
                val requestCode = activity.resources.getInteger(R.integer.enable_location_services_in_settings_request_code)
                val results = RequestCodeFlow(best.activityResult, requestCode)
                e.startResolutionForResult(activity, requestCode)
                if (results.first().resultCode != Activity.RESULT_OK) {
                    emit(LocationResult.Failure(LocationError.ProviderDisabled))
                    return@flow
                }
            }
            val client = LocationServices.getFusedLocationProviderClient(best.applicationContext)
            callbackFlow<LocationResult> {
                val callback = object : LocationCallback() {
                    override fun onLocationResult(result: FusedLocationResult) {
                        result.lastLocation?.let { trySend(LocationResult.Success(it)) }
                    }
                }
                client.requestLocationUpdates(request, callback, Looper.getMainLooper())
                awaitClose { client.removeLocationUpdates(callback) }
            }.orTimeout(
                delayMillis = locationRequestConfig.timeout,
                onCanceled = { emit(it) },
                onTimeout = { emit(LocationResult.Failure(LocationError.Timeout)) },
            )
        }

        private fun fusedPriority(priority: Priority) = when (priority) {
            Priority.GPS_ONLY, Priority.HIGH_ACCURACY -> FusedPriority.PRIORITY_HIGH_ACCURACY
            Priority.BALANCED_POWER_AND_ACCURACY -> FusedPriority.PRIORITY_BALANCED_POWER_ACCURACY
            Priority.PASSIVE -> FusedPriority.PRIORITY_PASSIVE
        }
    }

    /**
     * The platform's location manager. When the provider it needs is off, a dialog offers the
     * location settings, and the provider is checked again once the user has answered.
     */
    private class FallbackLocationProvider(best: BestServiceLocationProvider) : LocationProvider by LocationManagerLocationProvider(
        best.activityLifecycleMonitor,
        enableInSettings(EnableLocationServiceRequester(best.activityResult, best.activityLifecycleMonitor::awaitActivity)),
    )
}

private fun enableInSettings(requester: EnableLocationServiceRequester): suspend LocationManager.(String) -> Boolean = { provider ->
    coroutineScope { LocationSettingsDialogCoroutine(requester)(this) }
    isProviderEnabled(provider)
}
