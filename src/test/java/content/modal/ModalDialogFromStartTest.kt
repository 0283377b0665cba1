package content.modal

import android.content.Context
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.ImageButton
import androidx.appcompat.widget.Toolbar
import app.api.SiteServer
import app.content.PipelineState
import app.dependencies.EntryPointDependenciesImpl
import app.dependencies.EntryPointHolder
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
 * The modal content dialog (issue 8, job 7) from the start: an internal-browser link of the first
 * tab's page opens in the dialog, on a stack of its own, with Close in its toolbar; a link of the
 * dialog's page deepens the dialog's stack and gives its toolbar Back, which goes back; an
 * internal-browser page keeps Close however deep it is, and Close closes the dialog.
 */
@RunWith(RobolectricTestRunner::class)
class ModalDialogFromStartTest {

    private fun waitFor(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (!condition()) {
            assertTrue("timed out waiting for $what", System.currentTimeMillis() < end)
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
    }

    /** A tap on a link to [url] in [webView]'s page. */
    private fun tap(webView: WebView, url: String) = shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, object : WebResourceRequest {
        override fun getUrl() = Uri.parse(url)
        override fun isForMainFrame() = true
        override fun isRedirect() = false
        override fun hasGesture() = true
        override fun getMethod() = "GET"
        override fun getRequestHeaders() = emptyMap<String, String>()
    })

    private fun View.find(match: (View) -> Boolean): View? =
        if (match(this)) this else (this as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { group.getChildAt(it).find(match) } }

    @Test
    fun anInternalBrowserLinkOpensTheDialogWithItsOwnStackAndToolbar() = SiteServer().use { server ->
        val app = RuntimeEnvironment.getApplication()
        app.getSharedPreferences(null as String?, Context.MODE_PRIVATE).edit().putString("launch_url", server.url).commit()
        val activity = Robolectric.buildActivity(ModuleActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)).setup().get()
        var page: WebView? = null
        waitFor("the first tab's page") {
            page = activity.findViewById(R.id.web_view)
            page?.let { shadowOf(it).lastLoadDataWithBaseURL } != null
        }
        val tabs = (EntryPointHolder.instance as EntryPointDependenciesImpl).contentPipelineController.contentStacks.value as PipelineState
        val tabStack = tabs.pipelines[0].pipelineContext.listFlow

        assertTrue(tap(page!!, server.url + "/news/?_kgourl_nativebrowser=internal"))
        var dialog: ContentDialogFragment? = null
        var dialogPage: WebView? = null
        waitFor("the dialog's page") {
            dialog = ContentDialogFragment.findInstance(activity)
            dialogPage = dialog?.view?.findViewById(R.id.web_view)
            dialogPage?.let { shadowOf(it).lastLoadDataWithBaseURL?.data?.contains("<h1>News</h1>") } == true
        }
        // The page is on the dialog's own stack; the tab's stack keeps its page.
        assertEquals(listOf(server.url + "/home/"), tabStack.value.map { it.content.url })
        val toolbar = dialog!!.view!!.find { it is Toolbar } as Toolbar
        waitFor("Close") { toolbar.navigationContentDescription == app.getString(R.string.close) }

        // A link of the dialog's page goes onto the dialog's stack: Back, which goes back to Close.
        assertTrue(tap(dialogPage!!, server.url + "/events/"))
        waitFor("Back") { toolbar.navigationContentDescription == app.getString(R.string.browser_back) }
        assertEquals(2, dialog!!.contentStack.listFlow.value.size)
        fun navigationButton() = toolbar.find { it is ImageButton && it.contentDescription == toolbar.navigationContentDescription }!!
        navigationButton().performClick()
        waitFor("Close again") { toolbar.navigationContentDescription == app.getString(R.string.close) }
        assertEquals(1, dialog!!.contentStack.listFlow.value.size)

        // An internal-browser link of the dialog's page stays in the dialog, on its stack: Close
        // even there, and Close closes the dialog.
        assertTrue(tap(dialogPage!!, server.url + "/help/?_kgourl_nativebrowser=internal"))
        waitFor("the help page") { dialog!!.contentStack.listFlow.value.size == 2 }
        waitFor("its title") { toolbar.title == "Help" }
        assertEquals(app.getString(R.string.close), toolbar.navigationContentDescription)
        assertEquals(1, activity.supportFragmentManager.fragments.count { it is ContentDialogFragment })
        navigationButton().performClick()
        waitFor("the dialog to close") { ContentDialogFragment.findInstance(activity) == null }
        assertEquals(listOf(server.url + "/home/"), tabStack.value.map { it.content.url })
    }
}
