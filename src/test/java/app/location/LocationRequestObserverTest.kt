/*
 * Checks how LocationRequestObserver answers site-location requests. It reads requests from a
 * shared flow, looks up the current activity through ActivityLifecycleMonitor, and reports through
 * two recording callbacks: one for opened content and one for answered requests. The first test
 * emits a request before any screen exists and expects the answer only after a HostActivity
 * subclass is set up. The second test passes three links through AppLockDialogListener, using the
 * observer as its target, and sorts them into opened, answered or ignored.
 */
package app.location

import android.os.Looper
import app.activity.ActivityLifecycleMonitor
import app.api.LocateSiteRequest
import app.applock.AppLockDialogListener
import app.content.ContentRequest2
import app.host.HostActivity
import kotlinx.coroutines.flow.MutableSharedFlow
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Requests to locate the site, as the container answers them, and the links of a location dialog. */
@RunWith(RobolectricTestRunner::class)
class LocationRequestObserverTest {
    class Screen : HostActivity()

    private val monitor = ActivityLifecycleMonitor()
    /**
     * The extra buffer lets tryEmit from the test thread succeed without suspending, even if the
     * observer's collector has not yet taken the previous value.
     */
    private val requests = MutableSharedFlow<LocateSiteRequest>(extraBufferCapacity = 8)
    private val opened = mutableListOf<ContentRequest2>()
    private val answered = mutableListOf<LocateSiteRequest>()
    /**
     * The observer sees only activities that the monitor has recorded, so what it answers depends
     * on when the monitor is registered.
     */
    private val observer = LocationRequestObserver(requests, monitor::getActivity, { opened += it }) { answered += it }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun aRequestIsAnsweredOnceAScreenIsUp() {
        // The monitor is registered before any activity is built, so the screen set up below is
        // recorded.
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(monitor)
        idle()
        requests.tryEmit(LocateSiteRequest(mapOf("campus" to listOf("north"))))
        idle()
        // With no activity recorded yet, the emitted request stays pending rather than being
        // dropped.
        assertTrue(answered.isEmpty())

        Robolectric.buildActivity(Screen::class.java).setup()
        idle()

        // The pending request is answered exactly once after the screen appears, and its params
        // keep the list for "campus".
        assertEquals(listOf("north"), answered.single().params!!["campus"])
    }

    @Test
    fun aDialogLinkOpensItsPageOrLocatesTheSite() {
        // Each click passes a null dialog and button 0, so only the link decides the outcome.
        AppLockDialogListener(2, observer, "https://site.test/news").onClick(null, 0)
        AppLockDialogListener(2, observer, "https://site.test/tordelor/locatesite.json").onClick(null, 0)
        AppLockDialogListener(2, observer, "https://site.test/tordelor/hello.json").onClick(null, 0)

        // single() requires exactly one entry in each list. The news link opens as content
        // carrying its URL, locatesite.json becomes a request with null params, and hello.json
        // adds to neither list.
        assertEquals("https://site.test/news", opened.single().options.optionsData)
        assertEquals(LocateSiteRequest(null), answered.single())
    }
}
