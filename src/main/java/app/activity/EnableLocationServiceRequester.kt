package app.activity

import android.content.Intent
import android.location.LocationManager
import android.provider.Settings
import androidx.appcompat.app.AppCompatActivity
import com.morganstanleysample.app.R
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first

/**
 * Requests that location services are enabled.
 *
 * @property activityResult Emission service for activity results.
 * @property activityProvider Provides the activity which can go to the settings screen.
 */
class EnableLocationServiceRequester(
    private val activityResult: Flow<ActivityResult>,
    val activityProvider: suspend () -> AppCompatActivity,
) {

    @JvmField var pendingResult: CompletableDeferred<Unit>? = null

    /**
     * Opens the location source settings and waits for the matching activity result.
     */
    suspend fun requestEnableLocationServiceInSettings() {
        val hostActivity = activityProvider()
        val requestCode =
            hostActivity.resources.getInteger(R.integer.enable_location_services_in_settings_request_code)

        // Only results with this request code end the wait. Results for other requests are
        // ignored.
        val results = RequestCodeFlow(upstream = activityResult.filterNotNull(), requestCode = requestCode)

        hostActivity.startActivityForResult(
            Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS),
            requestCode,
        )

        // Suspends until the first matching result. Its contents are not examined, so the outcome
        // comes from the provider check afterwards.
        results.first()
    }

    /**
     * Requests that location service be enabled.
     *
     * @return Whether that location service is enabled.
     */
    suspend fun enableLocationService(
        locationManager: LocationManager,
        provider: String,
    ): Boolean {
        coroutineScope {
            requestEnableLocationServiceInSettings()
        }
        // Checked after the settings screen returns, so it reflects what the user did there. It is
        // false if the provider is still disabled.
        return locationManager.isProviderEnabled(provider)
    }
}
