/*
 * Drives LocationProviderLocationRepository over a BestServiceLocationProvider, with the shadow
 * LocationManager supplying enabled providers and fixes. Each test launches locate on the main
 * dispatcher, which stores its outcome in result, and idles the main looper to advance it. result
 * stays null while the lookup waits on a fix, a dialog or a permission prompt. Dialogs are
 * answered through ShadowDialog and the settings screen by emitting its request code into
 * activityResults. Permission answers go through PermissionHelper.
 */
package app.location

import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.content.Context
import android.content.DialogInterface
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.provider.Settings
import androidx.appcompat.app.AlertDialog
import android.content.pm.PackageManager
import app.host.HostActivity
import app.util.PermissionHelper
import app.activity.ActivityLifecycleMonitor
import app.activity.ActivityResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/**
 * Locations as the API's location source gets them: through the best provider, which falls back
 * to the platform's location manager where Play services are missing, as under Robolectric.
 */
@RunWith(RobolectricTestRunner::class)
class BestServiceLocationProviderTest {
    private val app = RuntimeEnvironment.getApplication()
    private val monitor = ActivityLifecycleMonitor()
    /**
     * The extra buffer lets tryEmit place the settings result without suspending.
     */
    private val activityResults = MutableSharedFlow<ActivityResult>(extraBufferCapacity = 8)
    private val scope = CoroutineScope(Dispatchers.Main)
    private val locationManager = app.getSystemService(Context.LOCATION_SERVICE) as LocationManager
    private lateinit var activity: HostActivity
    /**
     * Written by the coroutine that locate launches; null means no outcome yet.
     */
    private var result: LocationResult? = null

    /** A screen of the app, which the dialogs and the permission prompt are shown on. */
    class Screen : HostActivity()

    @Before
    fun startActivity() {
        /**
         * Registered before the activity is built so the monitor sees it; dialogs and prompts are
         * shown on the activity it returns.
         */
        app.registerActivityLifecycleCallbacks(monitor)
        activity = Robolectric.buildActivity(Screen::class.java).setup().get()
        /**
         * Granted by default; the refusal test denies it again before locating.
         */
        shadowOf(app).grantPermissions(ACCESS_FINE_LOCATION)
    }

    @After
    fun stop() = scope.cancel()

    /**
     * Builds a fresh provider and repository on each call; timeout is in milliseconds and is the
     * last config argument.
     */
    private fun locate(timeout: Long = 10_000L) {
        val provider = BestServiceLocationProvider(LocationPermissionRequester(app, monitor, activityResults), monitor::getActivity)
        val config = LocationRequestConfig(LocationRequestConfig.Priority.BALANCED_POWER_AND_ACCURACY, 0L, 0f, timeout)
        val source = LocationProviderLocationRepository(provider, config, 0L)
        // Runs on the main looper; the idle below advances it to its first wait.
        scope.launch { result = source.locate() }
        idle()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun fix() = Location(LocationManager.NETWORK_PROVIDER).apply {
        latitude = 48.85
        longitude = 2.35
        time = System.currentTimeMillis()
    }

    @Test
    fun fixOfTheNetworkProviderIsReported() {
        shadowOf(locationManager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true)
        locate()
        // No fix has arrived, so the lookup is still suspended and result is null.
        assertNull(result)

        shadowOf(locationManager).simulateLocation(fix())
        idle()

        assertEquals(48.85, (result as LocationResult.Success).location.latitude, 0.0)
    }

    @Test
    fun noFixWithinTheTimeoutIsReportedAsTimeout() {
        shadowOf(locationManager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true)
        locate(timeout = 5_000L)

        // Advances the looper clock 1 ms past the 5000 ms timeout, so it fires with no fix
        // delivered.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5_001L))

        assertEquals(LocationResult.Failure(LocationError.Timeout), result)
    }

    @Test
    fun locationServicesOffAsksTheUserAndFailsWhenTheyStayOff() {
        shadowOf(locationManager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false)
        locate()

        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        // The negative button leaves the provider off, and the lookup ends with ProviderDisabled.
        idle()

        assertEquals(LocationResult.Failure(LocationError.ProviderDisabled), result)
    }

    @Test
    fun locationServicesStillOffAreAskedForAgainOnTheNextRequest() {
        shadowOf(locationManager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false)
        val provider = BestServiceLocationProvider(LocationPermissionRequester(app, monitor, activityResults), monitor::getActivity)
        val config = LocationRequestConfig(LocationRequestConfig.Priority.BALANCED_POWER_AND_ACCURACY, 0L, 0f, 10_000L)
        val source = LocationProviderLocationRepository(provider, config, 0L)
        scope.launch { result = source.locate() }
        idle()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        idle()
        // Cleared so the checks below reflect only the second request.
        result = null

        scope.launch { result = source.locate() }
        idle()

        // The second request shows the dialog again instead of failing at once because of the
        // earlier refusal.
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        assertNull(result)
    }

    @Test
    fun locationServicesTurnedOnInSettingsGiveAFix() {
        shadowOf(locationManager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false)
        locate()

        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        // The positive button starts the location source settings for a result.
        val settings = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, settings.intent.action)
        // Enabled before the settings result is emitted, so the provider is already on when that
        // result arrives.
        shadowOf(locationManager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true)
        activityResults.tryEmit(ActivityResult(settings.requestCode, 0, null))
        idle()
        shadowOf(locationManager).simulateLocation(fix())
        idle()

        assertEquals(2.35, (result as LocationResult.Success).location.longitude, 0.0)
    }

    @Test
    fun refusedPermissionIsReportedWithoutAskingForAFix() {
        shadowOf(app).denyPermissions(ACCESS_FINE_LOCATION)
        locate()
        val prompt = shadowOf(activity).lastRequestedPermission
        // Only the fine location permission is requested.
        assertEquals(ACCESS_FINE_LOCATION, prompt.requestedPermissions.single())

        // As the app's screens hand every answer on.
        PermissionHelper.onRequestPermissionsResult(prompt.requestCode, intArrayOf(PackageManager.PERMISSION_DENIED))
        idle()

        // The denial ends the lookup with PermissionDenied, with no fix simulated.
        assertEquals(LocationResult.Failure(LocationError.PermissionDenied), result)
    }
}
