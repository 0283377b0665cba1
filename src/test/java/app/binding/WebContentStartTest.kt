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
 * binders the application registers, on the site's page background; a pull reloads it in place.
 * (Its downloads: app.content.DownloadFromStartTest.)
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
        val end = System.currentTimeMillis() + 30_000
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
        // The refresh spinner shows until the web view has shown the page.
        assertTrue((webView.parent as SwipeRefreshLayout).isRefreshing)
        // Robolectric's web view draws nothing: it is told, as the engine would, that the page is shown.
        shadowOf(webView).webViewClient.onPageFinished(webView, page.baseUrl)
        ShadowLooper.idleMainLooper()
        assertFalse((webView.parent as SwipeRefreshLayout).isRefreshing)

        // Pulled down, the page is loaded again in its place on the tab's stack.
        val swipeRefresh = webView.parent as SwipeRefreshLayout
        (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }.get(swipeRefresh) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        val stacks = (EntryPointHolder.instance as EntryPointDependenciesImpl).contentPipelineController.contentStacks.value as PipelineState
        val refreshed = System.currentTimeMillis() + 30_000
        var again: WebView? = webView
        while (System.currentTimeMillis() < refreshed) {
            ShadowLooper.idleMainLooper()
            again = activity.findViewById<WebView>(R.id.web_view)
            if (again !== webView && again != null && shadowOf(again).lastLoadDataWithBaseURL != null) break
            Thread.sleep(50)
        }
        val stack = stacks.pipelines[stacks.activePipelineIndex].pipelineContext.listFlow
        assertTrue(again !== webView)
        assertEquals(listOf(server.url + "/home/"), stack.value.map { it.content.url })
        shadowOf(again).webViewClient.onPageFinished(again, page.baseUrl)
        ShadowLooper.idleMainLooper()
        assertFalse((again!!.parent as SwipeRefreshLayout).isRefreshing)
    }
}
