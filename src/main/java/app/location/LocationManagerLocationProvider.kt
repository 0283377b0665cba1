/*
 * Turns a LocationRequestConfig into a cold flow of location results. It waits for an activity,
 * picks a LocationManager provider from the requested priority, and emits one Failure and stops if
 * the manager or provider is missing or disabled. Otherwise it registers a listener on the main
 * looper, removes and re-registers it as the app's started state changes, and unregisters it when
 * collection ends. The stream goes through orTimeout with the config's timeout, whose callbacks
 * emit either the passed value or a Timeout failure.
 */
package app.location

import android.content.Context
import android.location.LocationManager
import android.os.Looper
import androidx.core.content.getSystemService
import app.activity.ActivityLifecycleMonitor
import app.flow.orTimeout
import app.location.LocationError.ManagerUnavailable
import app.location.LocationError.ProviderDisabled
import app.location.LocationError.ProviderMissing
import app.location.LocationError.Timeout
import app.location.LocationRequestConfig.Priority.BALANCED_POWER_AND_ACCURACY
import app.location.LocationRequestConfig.Priority.GPS_ONLY
import app.location.LocationRequestConfig.Priority.HIGH_ACCURACY
import app.location.LocationRequestConfig.Priority.PASSIVE
import app.location.LocationResult.Failure
import app.location.LocationResult.Success
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

/** [LocationProvider] implementation utilizing [LocationManager]s */
public class LocationManagerLocationProvider(
  private val activityLifecycleMonitor: ActivityLifecycleMonitor,
  private val providerEnabledCheck: suspend LocationManager.(String) -> Boolean
) : LocationProvider {
  override fun configureLocation(
    locationRequestConfig: LocationRequestConfig
  ): Flow<LocationResult> = flow {
    // The returned activity serves only as the Context for looking up the system service.
    val activity = activityLifecycleMonitor.awaitActivity()
    val context: Context = activity
    val locationManager = context.getSystemService<LocationManager>()
    val providerName =
      when (locationRequestConfig.priority) {
        GPS_ONLY -> LocationManager.GPS_PROVIDER
        // HIGH_ACCURACY shares the network provider with BALANCED_POWER_AND_ACCURACY, so only
        // GPS_ONLY ever selects GPS here.
        HIGH_ACCURACY, BALANCED_POWER_AND_ACCURACY -> LocationManager.NETWORK_PROVIDER
        PASSIVE -> LocationManager.PASSIVE_PROVIDER
      }
    // Each guard emits exactly one Failure and returns, so in these cases the collector receives a
    // single item and completion.
    if (locationManager == null) {
      emit(Failure(ManagerUnavailable))
      return@flow
    }

    if (providerName !in locationManager.allProviders) {
      emit(Failure(ProviderMissing(providerName, locationManager.allProviders)))
      return@flow
    }

    // The injected providerEnabledCheck is consulted only when the manager reports the provider
    // disabled, and the request proceeds if it returns true.
    if (!locationManager.isProviderEnabled(providerName) &&
      !locationManager.providerEnabledCheck(providerName)) {
      emit(Failure(ProviderDisabled))
      return@flow
    }

    callbackFlow<LocationResult> {
      // Null locations are dropped, and trySend does not block the callback; its result is
      // ignored.
      val listener = CallbackLocationListener(
        { location -> location?.let { trySend(Success(it)) } },
        null,
        null,
        null
      )

      // Main looper delivery means listener callbacks run on the main thread.
      locationManager.requestLocationUpdates(
        providerName,
        locationRequestConfig.minTime,
        locationRequestConfig.minDistance,
        listener,
        Looper.getMainLooper()
      )

      // Pause updates while the app is in the background and resume them once it is started again
      val foregroundJob = launch {
        activityLifecycleMonitor.started.onEach { enabled ->
          if (enabled) {
            locationManager.requestLocationUpdates(
              providerName,
              locationRequestConfig.minTime,
              locationRequestConfig.minDistance,
              listener,
              Looper.getMainLooper()
            )
          } else {
            locationManager.removeUpdates(listener)
          }
        }.launchIn(this)
      }

      // The lifecycle job is cancelled before the final removal, so no later started event
      // re-registers the listener.
      awaitClose {
        foregroundJob.cancel()
        locationManager.removeUpdates(listener)
      }
    }.orTimeout(
      delayMillis = locationRequestConfig.timeout,
      onCanceled = { emit(it) },
      onTimeout = { emit(Failure(Timeout)) }
    )
  }
}
