package app.dialogs

import android.content.Context
import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.ListView
import androidx.appcompat.app.AlertDialog
import app.api.SiteServer
import app.bridge.BridgeRegistry
import com.morganstanleysample.app.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import welbemex.tordelor.activity.ModuleActivity

/**
 * Issue 10 job 5's choice dialog from the start: a page of the started app asks for a choice
 * (`garlelix://dialog/action`); the app lists the page's buttons in the choice dialog, and a tap
 * answers the page's callback with the row chosen; the dialog, once closed, forgets the page.
 */
@RunWith(RobolectricTestRunner::class)
class ChoiceDialogFromStartTest {

    private fun waitFor(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (!condition()) {
            assertTrue("timed out waiting for $what", System.currentTimeMillis() < end)
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
    }

    /** A tap on a link of the page, as the web view gives it to its client. */
    private fun tap(url: String) = object : WebResourceRequest {
        override fun getUrl() = Uri.parse(url)
        override fun isForMainFrame() = true
        override fun isRedirect() = false
        override fun hasGesture() = true
        override fun getMethod() = "GET"
        override fun getRequestHeaders() = emptyMap<String, String>()
    }

    @Test
    fun aPagesChoiceIsListedAndTheTappedRowAnswersThePage() = SiteServer().use { server ->
        val app = RuntimeEnvironment.getApplication()
        app.getSharedPreferences(null as String?, Context.MODE_PRIVATE).edit().putString("launch_url", server.url).commit()
        val activity = Robolectric.buildActivity(ModuleActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)).setup().get()
        fun home(): WebView? = activity.findViewById<WebView>(R.id.web_view)
            ?.takeIf { shadowOf(it).lastLoadDataWithBaseURL?.data?.contains("<h1>Home</h1>") == true }
        waitFor("the home page") { home() != null }
        val page = home()!!

        shadowOf(page).webViewClient.shouldOverrideUrlLoading(page, tap("garlelix://dialog/action?callback=7&title=Route&button=Walk&button=Bus&button=Car"))
        var list: ListView? = null
        waitFor("the choice dialog") {
            list = (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf { it.isShowing }?.findViewById(R.id.dlg_choices)
            list != null
        }
        assertEquals(listOf("Walk", "Bus", "Car"), (0 until list!!.adapter.count).map { list!!.adapter.getItem(it) })
        shadowOf(list).performItemClick(1)

        waitFor("the page's answer") { shadowOf(page).lastEvaluatedJavascript != null }
        assertEquals("tordelor.nativeAPICallback(7, null, {\"button\":1})", shadowOf(page).lastEvaluatedJavascript)
        assertEquals(1, BridgeRegistry.bridges.size)
        ShadowDialog.getLatestDialog().dismiss()
        waitFor("the page forgotten") { BridgeRegistry.bridges.isEmpty() }
    }
}
