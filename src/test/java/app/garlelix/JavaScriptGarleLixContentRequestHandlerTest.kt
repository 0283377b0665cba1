package app.garlelix

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.provider.CalendarContract
import android.provider.ContactsContract
import androidx.appcompat.app.AlertDialog
import app.activity.ActivityLifecycleMonitor
import app.activity.ActivityResult
import app.bridge.DefaultHandler
import app.bridge.JavaScriptCallbackPayload
import app.bridge.LocationPermissionHandler
import app.content.ContentRequest2
import app.content.pipeline.ContentRequestResult
import app.host.HostActivity
import app.login.PluginRegistry
import app.plugin.ActivityPluginTarget
import app.location.BestServiceLocationProvider
import app.location.LocationPermissionRequester
import app.request.RequestOptions
import app.tordelor.web.TordelorJavaScriptWebBridge
import app.util.PermissionHelper
import app.web.HttpRequestFactory
import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.content.Context
import android.content.pm.PackageManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableSharedFlow
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** A page's bridge commands, through the router as the container chains it, answered through the page's bridge. */
@RunWith(RobolectricTestRunner::class)
class JavaScriptGarleLixContentRequestHandlerTest {
    /**
     * A bare HostActivity that dialogs are shown on and activities are started from; the plugin
     * test also uses it as the plugin's target.
     */
    class Screen : HostActivity()

    private val app = RuntimeEnvironment.getApplication()
    /**
     * Registered on the application before the activity is built, so it sees that activity's
     * lifecycle; the router, bridge and location provider get the current activity through
     * monitor::getActivity.
     */
    private val monitor = ActivityLifecycleMonitor()
    /**
     * The extra buffer lets finishStarted's tryEmit place a result without suspending.
     */
    private val activityResults = MutableSharedFlow<ActivityResult>(extraBufferCapacity = 8)
    private val scope = CoroutineScope(Dispatchers.Main)
    private val answers = mutableListOf<JavaScriptCallbackPayload>()
    private lateinit var activity: Screen
    private lateinit var router: JavaScriptGarleLixContentRequestHandler

    @Before
    fun setUp() {
        app.registerActivityLifecycleCallbacks(monitor)
        activity = Robolectric.buildActivity(Screen::class.java).setup().get()
        val locationProvider = BestServiceLocationProvider(LocationPermissionRequester(app, monitor, activityResults), monitor::getActivity)
        router = JavaScriptGarleLixContentRequestHandler(scope, locationProvider, monitor::getActivity)
    }

    @After
    fun tearDown() = scope.cancel()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Sends [url] as the page's bridge sends its links, and returns the router's result. */
    private fun send(url: String): ContentRequestResult {
        // A new bridge per command; all bridges append to the same list, so answers are in the
        // order they were given.
        val bridge = TordelorJavaScriptWebBridge(scope, activityResults, { answers += it }, monitor::getActivity)
        val request = ContentRequest2(HttpRequestFactory.create(url), RequestOptions(url, null, null, false, 0), callback = bridge)
        // Fails early if the router would not take the link, before its result is looked at.
        assertTrue(router.canHandleContentRequest(request))
        // Idles after handling, so the work the router posted to the main looper has run before
        // the caller checks answers or started activities.
        return router.handleContentRequest(request).also { idle() }
    }

    /** Finishes the activity that the last command started with [resultCode]. */
    private fun finishStarted(resultCode: Int, data: Intent? = null): Intent {
        // Takes the next started-for-result activity off the shadow's queue, so each call consumes
        // one; calling it with none started fails.
        val started = shadowOf(activity).nextStartedActivityForResult
        // The request code ties this result to the command that started the activity.
        activityResults.tryEmit(ActivityResult(started.requestCode, resultCode, data))
        idle()
        return started.intent
    }

    @Test
    fun shareOpensTheShareSheetAndAnswersThePageWhenItCloses() {
        // Share returns Dropped and starts a chooser; the page's answer, an empty object, comes
        // only once the chooser's result arrives, here a cancel.
        assertSame(ContentRequestResult.Dropped.INSTANCE, send("garlelix://dialog/share?callback=3&title=Send&text=Lunch&url=https%3A%2F%2Fsite.test%2Fmenu"))
        val chooser = finishStarted(Activity.RESULT_CANCELED)

        val sent = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The shared text and URL are joined with a newline into EXTRA_TEXT.
        assertEquals("Lunch\nhttps://site.test/menu", sent.getStringExtra(Intent.EXTRA_TEXT))
        assertEquals(3, answers.single().callbackId)
        assertEquals("{}", answers.single().result.toString())
    }

    @Test
    fun anUnknownCommandGetsTheDefaultAnswer() {
        // An unknown dialog action and an unknown command both get an UNSUPPORTED error and a null
        // result.
        send("garlelix://dialog/dance?callback=4")
        send("garlelix://telepathy?callback=5")

        assertEquals(listOf(4, 5), answers.map { it.callbackId })
        assertTrue(answers.all { it.error?.code == DefaultHandler.UNSUPPORTED && it.result == null })
    }

    @Test
    fun contactAndCalendarEventAreAddedInTheirAppsAndThePageLearnsIfTheyWereSaved() {
        send("garlelix://people/add?callback=1&name=Ada%20Lovelace&phone=555-0100")
        val contact = finishStarted(Activity.RESULT_OK)
        // start is epoch milliseconds and reaches the event intent unchanged as its begin time,
        // 1_700_000_000_000.
        send("garlelix://calendar/add?callback=2&title=Exam&start=1700000000000&allday=true")
        val event = finishStarted(Activity.RESULT_CANCELED)

        assertEquals("Ada Lovelace", contact.getStringExtra(ContactsContract.Intents.Insert.NAME))
        assertEquals("555-0100", contact.getStringExtra(ContactsContract.Intents.Insert.PHONE))
        assertEquals(CalendarContract.Events.CONTENT_URI, event.data)
        assertEquals(1_700_000_000_000L, event.getLongExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, 0L))
        assertTrue(event.getBooleanExtra(CalendarContract.EXTRA_EVENT_ALL_DAY, false))
        // RESULT_OK gives added true and RESULT_CANCELED gives false, one answer per command in
        // order.
        assertEquals(listOf(true, false), answers.map { it.result!!.getBoolean("added") })
    }

    @Test
    fun alertAnswersWithTheTappedButton() {
        // With buttons Yes and No, No sits on the negative button, and its answer carries index 1
        // in the page's button list.
        send("garlelix://dialog/alert?callback=6&title=Quit&message=Sure%3F&button=Yes&button=No")
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog

        assertEquals("No", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).text)
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        idle()

        assertEquals(1, answers.single().result!!.getInt("button"))
    }

    @Test
    fun geolocationReportsTheFixToThePage() {
        val locationManager = app.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        shadowOf(app).grantPermissions(ACCESS_FINE_LOCATION)
        shadowOf(locationManager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true)
        // timeout is 5000 ms; the simulated fix below arrives well within it.
        send("garlelix://geolocation?callback=7&timeout=5000")
        shadowOf(locationManager).simulateLocation(Location(LocationManager.NETWORK_PROVIDER).apply {
            latitude = 48.85
            longitude = 2.35
            accuracy = 20f
            time = System.currentTimeMillis()
        })
        idle()

        val position = answers.single().result!!
        assertEquals(48.85, position.getDouble("latitude"), 0.0)
        assertEquals(20.0, position.getDouble("accuracy"), 0.0)
    }

    @Test
    fun geolocationRefusedIsToldToThePageAsNoLocation() {
        shadowOf(app).denyPermissions(ACCESS_FINE_LOCATION)
        send("garlelix://geolocation?callback=8")
        val prompt = shadowOf(activity).lastRequestedPermission
        // Hands the denial on as the app's screens would, using the prompt's own request code.
        PermissionHelper.onRequestPermissionsResult(prompt.requestCode, intArrayOf(PackageManager.PERMISSION_DENIED))
        idle()

        // A denial alone gives no answer yet; a dialog is shown first, and its positive button
        // leads to the LOCATION_UNAVAILABLE error.
        assertTrue(answers.isEmpty())
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()

        assertEquals(LocationPermissionHandler.LOCATION_UNAVAILABLE, answers.single().error!!.code)
    }

    @Test
    fun aPlugInIsFoundAndOpenedWithThePageArgumentsAndItsResultGoesBack() {
        // The registry is shared, so the scanner entry for version 2 is removed in finally to keep
        // other tests from seeing it.
        PluginRegistry.pluginsByName["scanner"] = ActivityPluginTarget(Screen::class.java, "scanner", "2")
        try {
            send("garlelix://plugin_exists/scanner?callback=9&version=2")
            send("garlelix://plugin/scanner?callback=10&version=2&mode=qr")
            // The plugin's result extras come back to the page under data, so code 42 appears as
            // data.code.
            val opened = finishStarted(Activity.RESULT_OK, Intent().putExtra("code", "42"))

            // Query parameters other than callback and version, here mode, are copied into the
            // plugin's intent.
            assertEquals(Screen::class.java.name, opened.component!!.className)
            assertEquals("qr", opened.getStringExtra("mode"))
            assertTrue(answers[0].result!!.getBoolean("exists"))
            assertEquals("42", answers[1].result!!.getJSONObject("data").getString("code"))
        } finally {
            PluginRegistry.pluginsByName.remove("scanner")
        }
    }

    @Test
    fun aPlugInThatTheAppLacksIsNeitherFoundNorOpened() {
        // With no scanner registered, plugin_exists answers false, and opening the plugin answers
        // UNSUPPORTED.
        send("garlelix://plugin_exists/scanner?callback=9&version=2")
        send("garlelix://plugin/scanner?callback=10")

        assertFalse(answers[0].result!!.getBoolean("exists"))
        assertEquals(DefaultHandler.UNSUPPORTED, answers[1].error!!.code)
    }
}
