/*
 * Starts the app's launch activity against a local SiteServer and checks the chrome client of the
 * first tab's web view: the file chooser with and without a camera, and full-screen custom views.
 * start stores the server's address as launch_url, builds ModuleActivity from the launch intent,
 * waits until the web view has loaded data, then returns its chrome client. Results are fed back
 * through the activity's onActivityResult. tearDown closes the server and clears FileProvider's
 * static cache so that the next test starts with fresh roots.
 */
package app.web

import android.Manifest.permission.CAMERA
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import androidx.core.content.FileProvider
import app.api.SiteServer
import com.morganstanleysample.app.R
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import welbemex.tordelor.activity.ModuleActivity

/** The chrome of a tab's page from the app's start: its file upload and its full-screen video. */
@RunWith(RobolectricTestRunner::class)
class PageChromeStartTest {
    private val app = RuntimeEnvironment.getApplication()
    private val server = SiteServer()
    private lateinit var activity: ModuleActivity

    @After
    fun tearDown() {
        server.close()
        // FileProvider keeps each authority's roots (this test's data directory) in a static cache.
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
    }

    /** Runs the main looper until [done], at most 20 s. */
    private fun <T> await(done: () -> T?): T {
        // Each round idles the main looper, checks done(), and sleeps 50 ms. Past the deadline,
        // done() is asked once more, and a null fails the test through !!.
        val end = System.currentTimeMillis() + 30_000
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            done()?.let { return it }
            Thread.sleep(50)
        }
        return done()!!
    }

    /** Starts the app on the stand-in site and returns the chrome of the first tab's page once it is loaded. */
    private fun start(): WebChromeClient {
        // commit, not apply, so the address is written before the activity is built.
        app.getSharedPreferences(null as String?, Context.MODE_PRIVATE).edit().putString("launch_url", server.url).commit()
        activity = Robolectric.buildActivity(ModuleActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)).setup().get()
        // lastLoadDataWithBaseURL is set once the page's HTML has been loaded into the view, which
        // is taken as the page being loaded.
        val webView = await { activity.findViewById<WebView>(R.id.web_view)?.takeIf { shadowOf(it).lastLoadDataWithBaseURL != null } }
        return shadowOf(webView).webChromeClient
    }

    @Test
    fun aPagesFileUploadOffersTheCameraAndGetsThePhotoByItsRequestCode() {
        // The camera feature, the permission and a resolvable capture activity are all set up so
        // the chooser includes a capture intent.
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_CAMERA_ANY, true)
        shadowOf(app).grantPermissions(CAMERA)
        val camera = ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "camera.app"; name = "camera.app.Capture" } }
        shadowOf(app.packageManager).addResolveInfoForIntent(Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera)
        val chrome = start()
        var chosen: Array<Uri>? = null

        // true means the chrome took the request and will answer through the callback.
        assertTrue(chrome.onShowFileChooser(null, ValueCallback { chosen = it }, null))
        // Started activities are drained in order until the chooser turns up; generateSequence
        // stops at the first null.
        val chooser = await { generateSequence { shadowOf(activity).nextStartedActivityForResult }.firstOrNull { it.intent.action == Intent.ACTION_CHOOSER } }
        @Suppress("DEPRECATION")
        val capture = chooser.intent.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS)!!.single() as Intent
        @Suppress("DEPRECATION")
        val photo = capture.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!
        // The screen's result reaches the page's chrome through the application.
        activity.onActivityResult(chooser.requestCode, Activity.RESULT_OK, null)

        // The chooser uses the request code from resources, the code under which the result is
        // passed back.
        assertEquals(app.resources.getInteger(R.integer.tordelor_content_web_chrome_client_request_code), chooser.requestCode)
        // With RESULT_OK and no data, the answer is the capture's output address.
        assertArrayEquals(arrayOf(photo), await { chosen })
    }

    @Test
    fun withoutACameraAPagesFileUploadOpensThePickerAndACancelledPickChoosesNothing() {
        val chrome = start()
        val file = Uri.parse("content://files/report.pdf")
        val answers = mutableListOf<List<Uri>?>()
        // Each pick asks for a new chooser; without a camera the picker is a GET_CONTENT intent.
        fun pick(resultCode: Int, data: Intent?) {
            assertTrue(chrome.onShowFileChooser(null, ValueCallback { answers.add(it?.toList()) }, null))
            val picker = await { generateSequence { shadowOf(activity).nextStartedActivityForResult }.firstOrNull { it.intent.action == Intent.ACTION_GET_CONTENT } }
            activity.onActivityResult(picker.requestCode, resultCode, data)
        }

        pick(Activity.RESULT_OK, Intent().setData(file))
        await { answers.firstOrNull() }
        // The second pick is cancelled and has no data.
        pick(Activity.RESULT_CANCELED, null)
        // true.takeIf is non-null only once both answers have arrived.
        await { true.takeIf { answers.size == 2 } }

        // An OK result with data answers with its single address; a cancelled one answers null.
        assertEquals(listOf(listOf(file), null), answers)
    }

    @Test
    fun aPagesFullscreenVideoCoversTheScreenAndBackClosesIt() {
        val chrome = start()
        val video = View(activity)

        // The chrome places the video in the activity's custom view frame, inside the window's
        // decor view.
        chrome.onShowCustomView(video, WebChromeClient.CustomViewCallback {})
        // The frame is found through the video's parent once the chrome has added it.
        val frame = await { video.parent as? ViewGroup }
        assertEquals(R.id.screen_view_model_custom_view, frame.id)
        assertSame(activity.window.decorView.rootView, video.rootView)
        // Back closes the full-screen view first (ContentPipelineController.hideFullScreen), not the screen.
        activity.onBackPressedDispatcher.onBackPressed()
        ShadowLooper.idleMainLooper()

        // Back removes the video, hides the frame, and leaves the activity running.
        assertNull(video.parent)
        assertEquals(View.GONE, frame.visibility)
        assertFalse(activity.isFinishing)
    }
}
