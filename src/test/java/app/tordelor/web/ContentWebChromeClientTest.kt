/*
 * Builds a HostActivity subclass tracked by ActivityLifecycleMonitor and a ContentWebChromeClient.
 * The client gets a main-thread scope, wrapped resources, the monitor, a flow of activity results
 * and a callback for the fullscreen view. The client finds its activity through the monitor and
 * learns of results only from the flow, so tests emit results into the flow instead of calling the
 * activity. The tests cover new windows and console output, fullscreen video orientation, the file
 * chooser with its camera capture, the first camera explanation, and geolocation prompts across
 * permission and provider states. Dialog buttons are clicked directly, and the main looper is
 * idled so posted work runs before assertions.
 */
package app.tordelor.web

import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.Manifest.permission.CAMERA
import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.location.LocationManager
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.webkit.ConsoleMessage
import android.webkit.GeolocationPermissions
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import androidx.appcompat.app.AlertDialog
import app.activity.ActivityLifecycleMonitor
import app.activity.ActivityResult
import app.host.HostActivity
import app.login.AppConfig
import app.resources.ResourcesWrapper
import app.util.PermissionHelper
import com.morganstanleysample.app.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableSharedFlow
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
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

/** The chrome of a page's web view, built as the content pipeline builds it for each page. */
@RunWith(RobolectricTestRunner::class)
class ContentWebChromeClientTest {
    class Screen : HostActivity()

    private val app = RuntimeEnvironment.getApplication()
    private val monitor = ActivityLifecycleMonitor()
    /**
     * The buffer lets tryEmit from the test succeed while the client's collector is still busy.
     */
    private val activityResults = MutableSharedFlow<ActivityResult>(extraBufferCapacity = 8)
    /**
     * Collectors started by the client run in this scope, which tearDown cancels so they don't
     * outlive the test.
     */
    private val scope = CoroutineScope(Dispatchers.Main)
    /**
     * Holds the last view passed to the fullscreen callback, and becomes null once the client
     * hides it.
     */
    private var fullscreen: View? = null
    private lateinit var activity: Screen
    private lateinit var client: ContentWebChromeClient

    @Before
    fun setUp() {
        AppConfig.init(app)
        // The monitor must be registered before the activity is built, or the client would find no
        // activity.
        app.registerActivityLifecycleCallbacks(monitor)
        activity = Robolectric.buildActivity(Screen::class.java).setup().get()
        client = ContentWebChromeClient(scope, ResourcesWrapper(app.resources), monitor, activityResults) { fullscreen = it }
    }

    @After
    fun tearDown() = scope.cancel()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun pagesOpenNoWindowsAndTheirConsoleGoesToTheLog() {
        // onCreateWindow returns false, so no window is opened, and onConsoleMessage returns true,
        // marking the message as handled.
        assertFalse(client.onCreateWindow(null, false, true, null))
        assertTrue(client.onConsoleMessage(ConsoleMessage("boom", "page.js", 3, ConsoleMessage.MessageLevel.ERROR)))
    }

    @Test
    fun fullscreenVideoUnlocksTheOrientationAndPortraitComesBackAfter() {
        val video = View(activity)
        var hidden = false
        // Showing the custom view hands the video to the fullscreen callback and lifts the
        // orientation lock to UNSPECIFIED.
        client.onShowCustomView(video, WebChromeClient.CustomViewCallback { hidden = true })
        assertSame(video, fullscreen)
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, activity.requestedOrientation)

        // Hiding calls the view's own callback, passes null to the fullscreen callback and locks
        // portrait again.
        client.onHideCustomView()

        assertTrue(hidden)
        assertNull(fullscreen)
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.requestedOrientation)
    }

    @Test
    fun uploadOffersTheCameraAndAnswersWithThePhotoOnItsRequestCode() {
        // With the camera feature present and its permission granted, no explanation dialog
        // appears before the chooser.
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_CAMERA_ANY, true)
        shadowOf(app).grantPermissions(CAMERA)
        val camera = ResolveInfo().apply {
            activityInfo = ActivityInfo().apply { packageName = "camera.app"; name = "camera.app.Capture" }
        }
        // The resolvable capture activity becomes the chooser's single initial intent, with its
        // component set.
        shadowOf(app.packageManager).addResolveInfoForIntent(Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera)
        var chosen: Array<Uri>? = null

        // Returning true means the client keeps the callback and answers it later; idle() lets the
        // chooser start.
        assertTrue(client.onShowFileChooser(null, ValueCallback { chosen = it }, null))
        idle()

        val started = shadowOf(activity).nextStartedActivityForResult
        // The chooser is started with the request code from the app's integer resource, which
        // results must match.
        assertEquals(app.resources.getInteger(R.integer.tordelor_content_web_chrome_client_request_code), started.requestCode)
        assertEquals(Intent.ACTION_CHOOSER, started.intent.action)
        @Suppress("DEPRECATION")
        val capture = started.intent.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS)!!.single() as Intent
        assertEquals(ComponentName("camera.app", "camera.app.Capture"), capture.component)
        // EXTRA_OUTPUT holds the Uri the camera writes to, and this same Uri is the later answer.
        @Suppress("DEPRECATION")
        val photo = capture.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!

        // A result with request code plus one is ignored, so chosen stays null.
        activityResults.tryEmit(ActivityResult(started.requestCode + 1, Activity.RESULT_OK, null))
        idle()
        assertNull(chosen)
        // The matching code answers with the photo Uri even though the result carries no data
        // intent.
        activityResults.tryEmit(ActivityResult(started.requestCode, Activity.RESULT_OK, null))
        idle()

        assertArrayEquals(arrayOf(photo), chosen)
        // The Uri belongs to the app's own FileAuthority provider.
        assertEquals("com.morganstanleysample.app.FileAuthority", photo.authority)
    }

    @Test
    fun firstUploadExplainsTheCameraBeforeTheSystemAsks() {
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_CAMERA_ANY, true)
        // Clearing the preferences removes any record of the camera having been explained, and no
        // camera permission is granted here.
        AppConfig.preferences().edit().clear().commit()

        assertTrue(client.onShowFileChooser(null, ValueCallback { }, null))
        // The explanation dialog appears first, and its positive button leads to the system
        // permission request.
        val intro = ShadowDialog.getLatestDialog() as AlertDialog
        intro.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()

        // Only CAMERA is requested, and the preferences now hold a key equal to CAMERA.
        assertEquals(CAMERA, shadowOf(activity).lastRequestedPermission.requestedPermissions.single())
        assertTrue(AppConfig.preferences().contains(CAMERA))
    }

    @Test
    fun pageLocationIsAllowedWhenPermittedAndOfferedInSettingsWhenOff() {
        val locationManager = app.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        val answers = mutableListOf<Boolean>()
        val callback = GeolocationPermissions.Callback { _, allow, _ -> answers += allow }
        shadowOf(app).grantPermissions(ACCESS_FINE_LOCATION)
        shadowOf(locationManager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true)

        // With the permission granted and the network provider on, the page is allowed at once
        // without a dialog.
        client.onGeolocationPermissionsShowPrompt("https://site.test", callback)
        assertEquals(listOf(true), answers)

        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, false)
        shadowOf(locationManager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false)
        // With both providers off, a dialog appears. Its positive button answers false to the page
        // and opens the location source settings.
        client.onGeolocationPermissionsShowPrompt("https://site.test", callback)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()

        assertEquals(listOf(true, false), answers)
        assertEquals("android.settings.LOCATION_SOURCE_SETTINGS", shadowOf(activity).nextStartedActivity.action)
    }

    @Test
    fun withoutPermissionThePageContinuesWithoutLocationOrTheSystemIsAskedAgain() {
        val locationManager = app.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        val answers = mutableListOf<Boolean>()
        val callback = GeolocationPermissions.Callback { _, allow, _ -> answers += allow }
        shadowOf(app).denyPermissions(ACCESS_FINE_LOCATION)
        shadowOf(locationManager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true)
        // With the permission denied and a rationale due, the prompt shows a dialog instead of
        // answering at once.
        shadowOf(app.packageManager).setShouldShowRequestPermissionRationale(ACCESS_FINE_LOCATION, true)

        // The negative button answers false, so the page continues without location.
        client.onGeolocationPermissionsShowPrompt("https://site.test", callback)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        idle()
        // The second prompt's positive button reads Retry, and clicking it requests the permission
        // from the system.
        client.onGeolocationPermissionsShowPrompt("https://site.test", callback)
        val retry = (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE)
        assertEquals(app.getString(R.string.common_retry), retry.text)
        retry.performClick()
        idle()
        // Passing the last requested code with a grant to PermissionHelper answers the pending
        // page with true.
        PermissionHelper.onRequestPermissionsResult(
            shadowOf(activity).lastRequestedPermission.requestCode, intArrayOf(PackageManager.PERMISSION_GRANTED),
        )
        idle()

        assertEquals(listOf(false, true), answers)
    }
}
