package app.binding

import android.content.Context
import android.webkit.WebView
import app.api.SiteServer
import app.content.PipelineState
import app.dependencies.EntryPointDependenciesImpl
import app.dependencies.EntryPointHolder
import com.morganstanleysample.app.R
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import welbemex.tordelor.activity.ModuleActivity
import java.io.File

/**
 * The start shows the first tab's site page in the content area's web view, bound through the
 * binders the application registers, on the site's page background; its downloads go to the app.
 */
@RunWith(RobolectricTestRunner::class)
class WebContentStartTest {

    @Test
    fun theFirstTabsPageLoadsInItsWebViewOnTheSitesBackground() = SiteServer().use { server ->
        val site = File(server.data, "main.json")
        site.writeText(site.readText().replace("\"body_background_color\": \"#FFFFFF\"", "\"body_background_color\": \"#F4EEDC\""))
        val app = RuntimeEnvironment.getApplication()
        app.getSharedPreferences(null as String?, Context.MODE_PRIVATE).edit().putString("launch_url", server.url).commit()
        val activity = Robolectric.buildActivity(ModuleActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)).setup().get()

        var webView: WebView? = null
        val end = System.currentTimeMillis() + 20_000
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            webView = activity.findViewById<WebView>(R.id.web_view)
            if (webView != null && shadowOf(webView).lastLoadDataWithBaseURL != null) break
            Thread.sleep(50)
        }
        val page = shadowOf(webView!!).lastLoadDataWithBaseURL!!
        assertEquals(server.url + "/home/", page.baseUrl)
        assertTrue(page.data, page.data.contains("<h1>Home</h1>"))
        assertEquals(0xFFF4EEDC.toInt(), shadowOf(webView).backgroundColor)
        // The page is there: no refresh spinner over it.
        assertFalse((webView.parent as SwipeRefreshLayout).isRefreshing)

        // A download the page starts is the app's to handle: it goes to the shown tab's pipeline.
        val download = server.url + "/files/report.pdf"
        shadowOf(webView).downloadListener.onDownloadStart(download, "agent", "attachment", "application/pdf", 10)
        val tabs = (EntryPointHolder.instance as EntryPointDependenciesImpl).contentPipelineController.contentStacks.value as PipelineState
        val stack = tabs.pipelines[tabs.activePipelineIndex].pipelineContext.listFlow
        val asked = System.currentTimeMillis() + 5_000
        while (stack.value.last().content.url != download && System.currentTimeMillis() < asked) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(50)
        }
        assertEquals(download, stack.value.last().content.url)
    }
}
