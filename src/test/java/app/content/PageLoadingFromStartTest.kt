package app.content

import android.content.Context
import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebView
import app.api.SiteServer
import com.morganstanleysample.app.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import welbemex.tordelor.activity.ModuleActivity

/**
 * Page loading (issue 8, job 4) from the start: a link of the first tab's page loads its page into
 * the tab's web view; back brings the first page again where it was scrolled to. (Reload when the
 * page asks, pagehide and pageshow: TabPageJobsTest.)
 */
@RunWith(RobolectricTestRunner::class)
class PageLoadingFromStartTest {

    private fun waitFor(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (!condition()) {
            assertTrue("timed out waiting for $what", System.currentTimeMillis() < end)
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
    }

    @Test
    fun aLinkedPageLoadsAndBackShowsTheFirstWhereItWasScrolledTo() = SiteServer().use { server ->
        val app = RuntimeEnvironment.getApplication()
        app.getSharedPreferences(null as String?, Context.MODE_PRIVATE).edit().putString("launch_url", server.url).commit()
        val activity = Robolectric.buildActivity(ModuleActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)).setup().get()
        fun shown(heading: String): WebView? = activity.findViewById<WebView>(R.id.web_view)
            ?.takeIf { shadowOf(it).lastLoadDataWithBaseURL?.data?.contains("<h1>$heading</h1>") == true }
        waitFor("the home page") { shown("Home") != null }
        val home = shown("Home")!!
        home.scrollY = 300

        // A tap on a link of the page: the linked page loads into the tab's web view.
        val link = object : WebResourceRequest {
            override fun getUrl() = Uri.parse(server.url + "/events/")
            override fun isForMainFrame() = true
            override fun isRedirect() = false
            override fun hasGesture() = true
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        }
        assertTrue(shadowOf(home).webViewClient.shouldOverrideUrlLoading(home, link))
        waitFor("the linked page") { shown("Events") != null }

        // Back: the first page again, where it was scrolled to.
        activity.onBackPressedDispatcher.onBackPressed()
        waitFor("the home page again") { shown("Home")?.takeIf { it !== home } != null }
        assertEquals(300, shown("Home")!!.scrollY)
    }
}
