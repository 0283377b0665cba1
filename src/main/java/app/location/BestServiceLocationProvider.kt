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
}
