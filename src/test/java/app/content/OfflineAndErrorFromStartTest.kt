package app.content

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.view.View
import android.widget.TextView
import app.api.SiteServer
import app.dependencies.EntryPointHolder
import com.morganstanleysample.app.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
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
import java.util.concurrent.TimeUnit

/** Issue 8 job 6 from the start: the offline banner with its retry, and the error dialog of failed pages. */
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
        idleUntil { activeTabPages().size == 1 }
        return activity
    }

    private val tabs: PipelineState get() = EntryPointHolder.instance.getContentPipeline().state.value

    private fun activeTabPages(): List<String?> = tabs.let { it.pipelines.getOrNull(it.activePipelineIndex) }
        ?.pipelineContext?.listFlow?.value.orEmpty().map { (it as? ContentRequest2)?.resolvableIdentifier?.url }

    private fun setOnline(online: Boolean) {
        connectivity.setActiveNetworkInfo(if (online) ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) else null)
        connectivity.networkCallbacks.forEach { if (online) it.onAvailable(network) else it.onLost(network) }
    }

    @Test
    fun offlineTheBannerShowsAndATapOnceOnlineReloadsTheActiveTab() = SiteServer().use { server ->
        val activity = start(server)
        EntryPointHolder.instance.openUrl(server.url + "/news/")
        idleUntil { activeTabPages().size == 2 }

        setOnline(false)
        idleUntil { activity.findViewById<View>(R.id.connectivity_message) != null }
        val banner = activity.findViewById<View>(R.id.connectivity_message)!!
        assertEquals("You are offline. Showing saved content.", activity.findViewById<TextView>(R.id.connectivity_message_label)!!.text.toString())

        // Still offline: a tap does nothing.
        banner.performClick()
        idleFor(1500)
        assertEquals(2, activeTabPages().size)

        setOnline(true)
        idleFor(1500)
        banner.performClick()
        idleUntil { activity.findViewById<View>(R.id.connectivity_message) == null && activeTabPages().size == 1 }
        assertNull(activity.findViewById<View>(R.id.connectivity_message))
        assertEquals(listOf(tabs.pipelines[tabs.activePipelineIndex].webView.initialUrl), activeTabPages())
    }

    @Test
    fun failedPagesShowOneErrorDialogAtATime() = SiteServer().use { server ->
        start(server)
        val dependencies = EntryPointHolder.instance
        dependencies.openUrl(server.url + "/no-such-page/")
        dependencies.openUrl(server.url + "/no-such-page-either/")
        idleUntil { ShadowDialog.getShownDialogs().isNotEmpty() }
        idleFor(1000)

        assertEquals(1, ShadowDialog.getShownDialogs().size)
        val dialog = ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
        assertEquals(app.getString(R.string.generic_error_page_title), dialog.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)?.text.toString())
        dialog.dismiss()

        dependencies.openUrl(server.url + "/still-no-page/")
        idleUntil { ShadowDialog.getShownDialogs().size == 2 }
        assertEquals(2, ShadowDialog.getShownDialogs().size)
    }
}
