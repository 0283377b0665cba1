/*
 * Tests the location source behind the site API's hello request under Robolectric. The first test
 * grants fine location, enables the network provider, starts the hello request off the main thread
 * and keeps feeding simulated fixes until it completes, then reads the coordinates from the
 * response. The second test drives a location provider with a counting fake source and a 60-second
 * maximum age, moving Robolectric's clock to show when a cached fix is reused and when the source
 * is asked again.
 */
package location

import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.os.SystemClock
import app.activity.TordelorBaseActivity
import app.api.SiteServer
import app.dependencies.EntryPointHolder
import app.location.LocationRequestConfig
import app.location.LocationResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The device's location for the site's API, as the container builds its source (TimestampInvoker). */
@RunWith(RobolectricTestRunner::class)
class LocationTimeProviderTest {
    class Screen : TordelorBaseActivity()

    private val app = RuntimeEnvironment.getApplication()
    private val server = SiteServer()

    @After
    fun tearDown() = server.close()

    @Test
    fun theHelloOfASiteThatNeedsTheLocationCarriesTheDevicesFix() {
        Robolectric.buildActivity(Screen::class.java).setup()
        val locationManager = app.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        shadowOf(app).grantPermissions(ACCESS_FINE_LOCATION)
        shadowOf(locationManager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true)
        val sequencer = EntryPointHolder.instance.apiRepository

        /**
         * The request runs on the IO dispatcher so the main thread stays free for the loop below
         * to post fixes and idle the looper.
         */
        @Suppress("OPT_IN_USAGE")
        val hello = GlobalScope.async(Dispatchers.IO) { sequencer.doHelloRequestWithLocation(server.url + "/campus", emptyMap()) }
        /**
         * At most 600 rounds with a 50 ms sleep each, about 30 seconds; once the request
         * completes, the remaining rounds do nothing, since return@repeat only skips the current
         * round.
         */
        repeat(600) {
            if (hello.isCompleted) return@repeat
            shadowOf(locationManager).simulateLocation(Location(LocationManager.NETWORK_PROVIDER).apply {
                latitude = 52.2
                longitude = 0.12
                time = System.currentTimeMillis()
            })
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }

        val location = JSONObject(runBlocking { hello.await() }!!).getJSONObject("response").getJSONObject("location")
        assertEquals(52.2, location.getDouble("lat"), 0.0)
        assertEquals(0.12, location.getDouble("lon"), 0.0)
    }

    @Test
    fun aFixYoungerThanTheMaxAgeIsAnsweredAgainAndAnOlderOneAsksAnew() {
        var asked = 0
        val source = object : LocationSource {
            override fun configureLocation(locationRequestConfig: LocationRequestConfig) = flow {
                asked++
                emit(LocationResult.Success(Location("test").apply { elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos() }))
            }
        }
        val provider = LocationTimeProvider(source, LocationRequestConfig.Balanced, 60_000L)

        val first = runBlocking { provider.locate() }
        // Idling the paused main looper advances SystemClock, so after 59 s the fix is 59 s old,
        // under the 60 000 ms maximum age, and the same object comes back; 2 s more make it 61 s
        // old, so the source is asked again, giving asked = 2.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(59))
        assertSame(first, runBlocking { provider.locate() })
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        runBlocking { provider.locate() }

        assertEquals(2, asked)
    }
}
