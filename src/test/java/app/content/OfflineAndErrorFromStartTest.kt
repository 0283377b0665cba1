package app.content

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.Uri
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.TextView
import app.api.SiteServer
import app.dependencies.EntryPointHolder
import com.morganstanleysample.app.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowNetwork
import org.robolectric.shadows.ShadowNetworkInfo
import welbemex.tordelor.activity.ModuleActivity
import java.io.File
import java.net.ServerSocket
import java.util.concurrent.TimeUnit

/**
 * Issue 8 job 6 from the start: the offline banner with its retry, which reloads the page shown in
 * its place (issue 23), and the error dialog of failed pages, which leave the stack as shown.
 */
@RunWith(RobolectricTestRunner::class)
class OfflineAndErrorFromStartTest {
    private val app = RuntimeEnvironment.getApplication()
    private val connectivity = shadowOf(app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager)
    private val network = ShadowNetwork.newInstance(1)

    private fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (!done() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS)
            Thread.sleep(20)
        }
    }

    /** Runs the app for [ms] milliseconds, its clock with it. */
    private fun idleFor(ms: Long) {
        val end = System.currentTimeMillis() + ms
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS)
            Thread.sleep(20)
        }
    }

    private fun start(server: SiteServer): ModuleActivity {
        app.getSharedPreferences(null as String?, Context.MODE_PRIVATE).edit().putString("launch_url", server.url).commit()
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val activity = Robolectric.buildActivity(ModuleActivity::class.java, intent).setup().get()
        idleUntil { activeTabPages().size == 1 && activity.findViewById<WebView>(R.id.web_view) != null }
        return activity
    }

    private val tabs: PipelineState get() = EntryPointHolder.instance.getContentPipeline().state.value

    private fun activeTabPages(): List<String?> = tabs.let { it.pipelines.getOrNull(it.activePipelineIndex) }
        ?.pipelineContext?.listFlow?.value.orEmpty().map { (it as? ContentRequest2)?.resolvableIdentifier?.url }

    private fun setOnline(online: Boolean) {
        connectivity.setActiveNetworkInfo(if (online) ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) else null)
        connectivity.networkCallbacks.forEach { if (online) it.onAvailable(network) else it.onLost(network) }
    }

    /** The page shown in the active tab: its web view. */
    private fun shownPage(activity: ModuleActivity): WebView = activity.findViewById(R.id.web_view)!!

    /** A tap on a link to [url] in the page shown. */
    private fun tap(activity: ModuleActivity, url: String) = shownPage(activity).let { view ->
        shadowOf(view).webViewClient.shouldOverrideUrlLoading(view, object : WebResourceRequest {
            override fun getUrl() = Uri.parse(url)
            override fun isForMainFrame() = true
            override fun isRedirect() = false
            override fun hasGesture() = true
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        })
    }

    @Test
    fun offlineTheBannerShowsAndATapOnceOnlineReloadsThePageShown() = SiteServer().use { server ->
        val activity = start(server)
        tap(activity, server.url + "/news/")
        idleUntil { activeTabPages().size == 2 }
        val stack = tabs.pipelines[tabs.activePipelineIndex].pipelineContext.listFlow
        val news = stack.value.last()

        setOnline(false)
        idleUntil { activity.findViewById<View>(R.id.connectivity_message) != null }
        val banner = activity.findViewById<View>(R.id.connectivity_message)!!
        assertEquals("You are offline. Showing saved content.", activity.findViewById<TextView>(R.id.connectivity_message_label)!!.text.toString())

        // Still offline: a tap does nothing.
        banner.performClick()
        idleFor(1500)
        assertSame(news, stack.value.last())

        // Meanwhile the site's news page changed; once online, a tap loads it again in its place.
        val data = File(server.data, "main.json")
        data.writeText(data.readText().replace("\"news\": \"News\"", "\"news\": \"Latest news\""))
        setOnline(true)
        idleFor(1500)
        banner.performClick()
        idleUntil { activity.findViewById<View>(R.id.connectivity_message) == null && shadowOf(shownPage(activity)).lastLoadDataWithBaseURL?.data?.contains("Latest news") == true }
        assertNull(activity.findViewById<View>(R.id.connectivity_message))
        assertEquals(listOf(server.url + "/home/", server.url + "/news/"), activeTabPages())
        assertNotSame(news, stack.value.last())
    }

    @Test
    fun failedPagesShowOneErrorDialogAtATimeAndLeaveTheStackAsShown() = SiteServer().use { server ->
        val activity = start(server)
        val home = listOf(server.url + "/home/")
        // The site drops two pages that the page shown links to: a link to one (404) shows the
        // error dialog, a link to the other no second one; the stack keeps only what is shown.
        val data = File(server.data, "main.json")
        data.writeText(data.readText().replace("\"events\": \"Events\", ", "").replace(", \"help\": \"Help\"", ""))
        tap(activity, server.url + "/help/")
        idleUntil { ShadowDialog.getShownDialogs().isNotEmpty() && activeTabPages() == home }
        tap(activity, server.url + "/events/")
        idleFor(1500)
        assertEquals(1, ShadowDialog.getShownDialogs().size)
        assertEquals(home, activeTabPages())
        val dialog = ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
        assertEquals(app.getString(R.string.generic_error_page_title), dialog.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)?.text.toString())
        dialog.dismiss()

        // A server that does not answer: the dialog again, and again only the page shown on the stack.
        val silent = ServerSocket(0).use { it.localPort }
        tap(activity, "http://127.0.0.1:$silent/news/")
        idleUntil { ShadowDialog.getShownDialogs().size == 2 && activeTabPages() == home }
        assertEquals(2, ShadowDialog.getShownDialogs().size)
        assertEquals(home, activeTabPages())
    }
}
