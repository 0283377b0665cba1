/*
 * Checks that the main screen, started from the launcher against a local site server, ends with
 * dark status-bar icons and a toolbar painted in the site's navbar color. The test rewrites the
 * server's main.json before launch and records every toolbar theme the shared toolbar state emits.
 * It then pumps the main looper until the status bar's light-appearance flag turns on or thirty
 * seconds pass, and asserts on the flag, the recorded themes and the toolbar's background.
 */
package welbemex.tordelor.activity

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import androidx.appcompat.widget.Toolbar
import androidx.core.view.WindowInsetsControllerCompat
import app.api.SiteServer
import app.dependencies.EntryPointHolder
import app.theme.ToolbarTheme
import com.morganstanleysample.app.R
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import java.io.File

/** The main screen's edge-to-edge setup from the start: the status bar follows the site's toolbar theme. */
@RunWith(RobolectricTestRunner::class)
class EdgeToEdgeStartTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun theStatusBarTakesTheLightToolbarThemeFromTheStart() = SiteServer().use { server ->
        // A light top bar: its status bar wants dark icons.
        val data = File(server.data, "main.json")
        val site = JSONObject(data.readText())
        // The file is rewritten before the activity is built, so the launch reads the changed
        // light background color.
        site.getJSONObject("siteConfig").getJSONObject("theme").put("navbar_background_color", "#F4F4F4")
        data.writeText(site.toString())

        val toolbar = EntryPointHolder.instance.toolbar
        val themes = mutableListOf<ToolbarTheme?>()
        // observeForever keeps every emission, so a null theme at any point, not only the last
        // one, fails the check below.
        toolbar.theme.observeForever { themes.add(it) }
        // The launch_url entry, written synchronously with commit, points the start at the local
        // server.
        app.getSharedPreferences(null as String?, Context.MODE_PRIVATE).edit().putString("launch_url", server.url).commit()
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val activity = Robolectric.buildActivity(ModuleActivity::class.java, intent).setup().get()
        val window = activity.window
        val statusBar = WindowInsetsControllerCompat(window, window.decorView)
        val end = System.currentTimeMillis() + 30_000
        // The theme arrives asynchronously, so each pass runs pending main-looper work and sleeps
        // 50 ms, and gives up after 30 s so the assertions below report the failure.
        while (!statusBar.isAppearanceLightStatusBars && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(50)
        }

        assertTrue(statusBar.isAppearanceLightStatusBars)
        assertFalse(themes.contains(null))
        // The cast requires a ColorDrawable, so any other background drawable fails the test here.
        val background = activity.findViewById<Toolbar>(R.id.toolbar)!!.background as ColorDrawable
        assertEquals(Color.parseColor("#F4F4F4"), background.color)
    }
}
