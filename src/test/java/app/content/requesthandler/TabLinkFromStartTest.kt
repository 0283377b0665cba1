package app.content.requesthandler

import android.content.Context
import android.content.DialogInterface
import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebView
import app.api.SiteServer
import app.content.ContentRequest2
import app.binding.ContentScreenViewModel
import app.binding.WebContentViewModel
import app.content.pipeline.ContentRequestResult
import app.dependencies.EntryPointDependenciesImpl
import app.dependencies.EntryPointHolder
import app.request.RequestOptions
import app.web.JsInterceptionBridge
import app.web.WebViewHost
import com.morganstanleysample.app.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import kotlinx.coroutines.isActive
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import welbemex.tordelor.activity.ModuleActivity

/**
 * The per-tab stacks (issue 8, job 2) from the start: a link in the first tab to another tab
 * (`kgo://web/<its id>`) is the ContentStackRequestHandler's, which switches tabs
 * (RequestSwitchTab); once the bar shows that tab, the link arrives in it and takes its stack back
 * to its root page; the page that leaves the stack loses its scope (onPopContent). Each page goes
 * through the tabs' controller (handleContentRequest) and the runner (handleWebRequest). A form
 * whose fields name a navigation parent puts its answer under that parent (NavigationParentHandler).
 * A page the web view could not load is loaded again in place of the stack's head (its message's
 * Reload: ErrorStateCoroutine).
 */
@RunWith(RobolectricTestRunner::class)
class TabLinkFromStartTest {

    private fun waitFor(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (!condition()) {
            assertTrue("timed out waiting for $what", System.currentTimeMillis() < end)
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
    }

    @Test
    fun aLinkToAnotherTabSwitchesThereAndShowsItsRoot() {
        SiteServer().use { server ->
            val app = RuntimeEnvironment.getApplication()
            app.getSharedPreferences(null as String?, Context.MODE_PRIVATE).edit().putString("launch_url", server.url).commit()
            val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
            Robolectric.buildActivity(ModuleActivity::class.java, launch).setup()
            val tabs = EntryPointHolder.instance.getContentPipeline()
            waitFor("the tabs") { tabs.state.value.pipelines.size == 3 }
            val second = tabs.state.value.pipelines[1]
            waitFor("the second tab's root") { second.pipelineContext.sizeFlow.value == 1 }

            // The second tab gets a page above its root.
            val story = "${server.url}/news/story"
            second.creator.handle(ContentRequest2(WebViewHost(story), RequestOptions(story)))
            waitFor("the page on the second tab") { second.pipelineContext.sizeFlow.value == 2 }
            val content = (EntryPointHolder.instance as EntryPointDependenciesImpl).location.tabbedContentViewModel
            var shown: WebContentViewModel? = null
            waitFor("the page shown") {
                // The tabbed content's screens as they are now: each update of the tabs' state sets them again.
                ((content.pages.value?.getOrNull(1) as? ContentScreenViewModel)?.pageState?.value as? WebContentViewModel)?.takeIf { it.contentSource.url == story }?.also { shown = it } != null
            }
            assertTrue(shown!!.bindingScope!!.isActive)

            // A link to it in the first tab switches tabs and shows the second tab at its root.
            val link = "kgo://web/${second.pipelineContext.initialKey}"
            val first = tabs.state.value.pipelines[0]
            assertSame(ContentRequestResult.Dropped.INSTANCE, first.intake.handleContentRequest(ContentRequest2(WebViewHost(link), RequestOptions(link))))
            waitFor("the second tab") { tabs.state.value.activePipelineIndex == 1 }
            waitFor("the second tab's root again") { second.pipelineContext.sizeFlow.value == 1 }
            assertEquals(1, first.pipelineContext.sizeFlow.value)
            waitFor("the page's scope to end") { !shown!!.bindingScope!!.isActive }
        }
    }

    private fun webRequest(url: String, method: String = "GET") = object : WebResourceRequest {
        override fun getUrl() = Uri.parse(url)
        override fun isForMainFrame() = true
        override fun isRedirect() = false
        override fun hasGesture() = true
        override fun getMethod() = method
        override fun getRequestHeaders() = mapOf("Content-Type" to "application/x-www-form-urlencoded")
    }

    @Test
    fun aPostedFormThatNamesTheSiteAsItsParentIsAnsweredRightAboveTheTabsRoot() = SiteServer().use { server ->
        val app = RuntimeEnvironment.getApplication()
        app.getSharedPreferences(null as String?, Context.MODE_PRIVATE).edit().putString("launch_url", server.url).commit()
        val activity = Robolectric.buildActivity(ModuleActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)).setup().get()
        fun shown(heading: String): WebView? = activity.findViewById<WebView>(R.id.web_view)
            ?.takeIf { shadowOf(it).lastLoadDataWithBaseURL?.data?.contains("<h1>$heading</h1>") == true }
        waitFor("the home page") { shown("Home") != null }
        shadowOf(shown("Home")!!).webViewClient.shouldOverrideUrlLoading(shown("Home")!!, webRequest("${server.url}/events/"))
        waitFor("the events page") { shown("Events") != null }
        val events = shown("Events")!!
        val stack = EntryPointHolder.instance.getContentPipeline().state.value.pipelines[0].pipelineContext
        assertEquals(listOf("/home/", "/events/"), stack.listFlow.value.map { it.content.path })

        // Its form is sent: the page's script reports the fields to the app, then the web view posts.
        val html = shadowOf(events).lastLoadDataWithBaseURL.data
        val action = Regex("action=\"([^\"]*)\"").find(html)!!.groupValues[1]
        val fields = Regex("name=\"([^\"]*)\" value=\"([^\"]*)\"").findAll(html).associate { it.groupValues[1] to it.groupValues[2] }
        (shadowOf(events).getJavascriptInterface("interception") as JsInterceptionBridge)
            .request("POST", action, org.json.JSONObject(fields).toString(), "application/x-www-form-urlencoded", false)
        assertEquals(204, shadowOf(events).webViewClient.shouldInterceptRequest(events, webRequest(action, "POST"))!!.statusCode)

        // The answer goes right above the tab's root (the form's navigation parent is the site); back goes home.
        waitFor("the answer") { shown("Form received") != null }
        waitFor("the answer re-rooted") { stack.listFlow.value.map { it.content.path } == listOf("/home/", "/events/form") }
        activity.onBackPressedDispatcher.onBackPressed()
        waitFor("the home page again") { shown("Home") != null }
    }

    @Test
    fun aPageTheWebViewCouldNotLoadIsLoadedAgainInPlaceOfTheStacksHead() = SiteServer().use { server ->
        val app = RuntimeEnvironment.getApplication()
        app.getSharedPreferences(null as String?, Context.MODE_PRIVATE).edit().putString("launch_url", server.url).commit()
        val activity = Robolectric.buildActivity(ModuleActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)).setup().get()
        fun shown(heading: String): WebView? = activity.findViewById<WebView>(R.id.web_view)
            ?.takeIf { shadowOf(it).lastLoadDataWithBaseURL?.data?.contains("<h1>$heading</h1>") == true }
        waitFor("the home page") { shown("Home") != null }
        val stack = EntryPointHolder.instance.getContentPipeline().state.value.pipelines[0].pipelineContext

        // The home page's web view fails to go to the events page by itself; its message's Reload loads it in the app.
        val home = shown("Home")!!
        @Suppress("DEPRECATION")
        shadowOf(home).webViewClient.onReceivedError(home, -2, "net::ERR_CONNECTION_REFUSED", "${server.url}/events/")
        var message: androidx.appcompat.app.AlertDialog? = null
        waitFor("the message") { (ShadowDialog.getLatestDialog() as? androidx.appcompat.app.AlertDialog)?.takeIf { it.isShowing }?.also { message = it } != null }
        message!!.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor("the events page") { shown("Events") != null }
        assertEquals(listOf("/events/"), stack.listFlow.value.map { it.content.path })
    }
}
