package app.content

import android.content.Context
import android.net.Uri
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebView
import app.api.SiteServer
import app.dependencies.EntryPointDependenciesImpl
import app.dependencies.EntryPointHolder
import app.web.HttpRequestFactory
import app.request.RequestOptions
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.morganstanleysample.app.R
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.databind.node.ObjectNode
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.koin.core.context.GlobalContext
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
 * Issue 8, job 1 from the start: the hello response's tabs on the bottom bar, each with its own
 * stack; a tap switches the tab, back walks the tab's history then goes to the first tab, and a tap
 * on the active tab refreshes it to its root.
 */
@RunWith(RobolectricTestRunner::class)
class TabsFromStartTest {

    @After
    fun tearDown() {
        // The next start builds its own container and Koin, as a new process would.
        EntryPointHolder.instance = null
        GlobalContext.stopKoin()
    }

    private fun start(server: SiteServer): ModuleActivity {
        val app = RuntimeEnvironment.getApplication()
        app.getSharedPreferences(null as String?, Context.MODE_PRIVATE).edit().putString("launch_url", server.url).commit()
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        return Robolectric.buildActivity(ModuleActivity::class.java, launch).setup().get()
    }

    private fun idleUntil(what: String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (!done()) {
            assertTrue("timed out waiting for $what", System.currentTimeMillis() < end)
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
    }

    @Test
    fun tabsFromHelloSwitchBackAndRefresh() {
        SiteServer().use { server ->
            val activity = start(server)
            val content = (EntryPointHolder.instance as EntryPointDependenciesImpl).location
            val multi = content.multi
            idleUntil("the tab bar") { activity.findViewById<View>(R.id.bottom_navigation).let { it is BottomNavigationView || (it as android.view.ViewGroup).childCount > 0 } }
            val bar = activity.findViewById<View>(R.id.bottom_navigation)
                .let { it as? BottomNavigationView ?: (it as android.view.ViewGroup).getChildAt(0) as BottomNavigationView }

            idleUntil("the tabs") { bar.menu.size() == 3 && multi.state.value.pipelines.size == 3 }
            assertEquals(listOf("Home", "News", "Messages"), (0 until 3).map { bar.menu.getItem(it).title.toString() })
            val stacks = multi.state.value.pipelines.map { it.pipelineContext }
            idleUntil("each tab's root page") { stacks.all { it.listFlow.value.size == 1 } }
            assertEquals(listOf("/home/", "/news/", "/messaging/"), stacks.map { it.listFlow.value.single().content.path })
            assertEquals(0, multi.state.value.activePipelineIndex)

            // A tap on News makes it the active tab, in the tabbed content too.
            bar.selectedItemId = 1
            idleUntil("the switch, in the tabbed content too") {
                multi.state.value.activePipelineIndex == 1 && content.tabbedContentViewModel.selectedIndex.value == 1
            }

            // A link opens on top of News' page, in News' own stack.
            val link = HttpRequestFactory.create(server.url + "/news/1")!!
            multi.addContentRequestToPipeline(ContentRequest2(link, RequestOptions(link.url)))
            idleUntil("the link") { stacks[1].listFlow.value.size == 2 }
            assertEquals(1, stacks[0].listFlow.value.size)

            // Back: first News' history, then the first tab.
            activity.onBackPressedDispatcher.onBackPressed()
            idleUntil("back in the tab") { stacks[1].listFlow.value.size == 1 }
            assertEquals(1, multi.state.value.activePipelineIndex)
            activity.onBackPressedDispatcher.onBackPressed()
            idleUntil("back to the first tab") { multi.state.value.activePipelineIndex == 0 }
            idleUntil("the bar follows") { bar.selectedItemId == 0 }

            // A tap on the active tab takes it back to its root.
            val root = stacks[0].listFlow.value.single().content.url
            multi.addContentRequestToPipeline(ContentRequest2(link, RequestOptions(link.url)))
            idleUntil("a page on Home") { stacks[0].listFlow.value.size == 2 }
            bar.selectedItemId = 0
            idleUntil("the refresh") { stacks[0].listFlow.value.size == 1 }
            assertEquals(root, stacks[0].listFlow.value.single().content.url)
            assertTrue(!activity.isFinishing)
        }
    }

    /** A tap on the active tab while the main toolbar is hidden shows the toolbar and leaves the tab's pages as they are. */
    @Test
    fun aTapOnTheActiveTabShowsAHiddenToolbarFirst() {
        SiteServer().use { server ->
            val activity = start(server)
            val dependencies = EntryPointHolder.instance as EntryPointDependenciesImpl
            val multi = dependencies.location.multi
            idleUntil("the tab bar") { activity.findViewById<View>(R.id.bottom_navigation).let { it is BottomNavigationView || (it as android.view.ViewGroup).childCount > 0 } }
            val bar = activity.findViewById<View>(R.id.bottom_navigation)
                .let { it as? BottomNavigationView ?: (it as android.view.ViewGroup).getChildAt(0) as BottomNavigationView }
            idleUntil("the tabs") { bar.menu.size() == 3 && multi.state.value.pipelines.size == 3 && dependencies.toolbar.containerVisible.value == true }
            val home = multi.state.value.pipelines[0].pipelineContext
            val link = HttpRequestFactory.create(server.url + "/home/1")!!
            multi.addContentRequestToPipeline(ContentRequest2(link, RequestOptions(link.url)))
            idleUntil("a page on Home") { home.listFlow.value.size == 2 }

            dependencies.toolbar.containerVisible.value = false
            bar.selectedItemId = 0
            idleUntil("the toolbar") { dependencies.toolbar.containerVisible.value == true }
            ShadowLooper.idleMainLooper()
            assertEquals(2, home.listFlow.value.size)
        }
    }

    /** Issue 8 job 1: the tab bar's badge, from the start: the messages tab counts the site's messages. */
    @Test
    fun theMessagesTabShowsTheSitesMessageCount() {
        SiteServer().use { server ->
            val activity = start(server)
            idleUntil("the tab bar") { activity.findViewById<View>(R.id.bottom_navigation).let { it is BottomNavigationView || (it as android.view.ViewGroup).childCount > 0 } }
            val bar = activity.findViewById<View>(R.id.bottom_navigation)
                .let { it as? BottomNavigationView ?: (it as android.view.ViewGroup).getChildAt(0) as BottomNavigationView }
            idleUntil("the tabs") { bar.menu.size() == 3 }

            idleUntil("the badge") { bar.getBadge(bar.menu.getItem(2).itemId)?.isVisible == true }
            assertEquals(2, bar.getBadge(bar.menu.getItem(2).itemId)!!.number)
            // The other tabs show none.
            assertTrue((0..1).all { bar.getBadge(bar.menu.getItem(it).itemId)?.isVisible != true })
        }
    }

    /** A tap on [url] in the page shown, through its web view client. */
    private fun tap(activity: ModuleActivity, url: String) {
        val view = activity.findViewById<WebView>(R.id.web_view)!!
        shadowOf(view).webViewClient.shouldOverrideUrlLoading(view, object : WebResourceRequest {
            override fun getUrl() = Uri.parse(url)
            override fun isForMainFrame() = true
            override fun isRedirect() = false
            override fun hasGesture() = true
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        })
    }

    /** The heading of the page shown. */
    private fun shown(activity: ModuleActivity): String? = activity.findViewById<WebView>(R.id.web_view)
        ?.let { shadowOf(it).lastLoadDataWithBaseURL?.data?.substringAfter("<h1>", "")?.substringBefore("</h1>") }

    /**
     * A page of the second tab says the site's state changed (the user signed in on it): the site's
     * new hello has the same tabs, so every tab, the first too, goes back to its root, and the first
     * is shown, in the pipelines shown.
     */
    @Test
    fun aPagesStateChangeTakesTheTabsBackToTheirRoots() {
        SiteServer().use { server ->
            val activity = start(server)
            val multi = (EntryPointHolder.instance as EntryPointDependenciesImpl).location.multi
            idleUntil("the tab bar") { activity.findViewById<View>(R.id.bottom_navigation).let { it is BottomNavigationView || (it as android.view.ViewGroup).childCount > 0 } }
            val bar = activity.findViewById<View>(R.id.bottom_navigation)
                .let { it as? BottomNavigationView ?: (it as android.view.ViewGroup).getChildAt(0) as BottomNavigationView }
            idleUntil("the tabs") { bar.menu.size() == 3 && multi.state.value.pipelines.size == 3 }
            val pipelines = multi.state.value.pipelines
            val stacks = pipelines.map { it.pipelineContext }
            idleUntil("the home page") { shown(activity) == "Home" }

            tap(activity, server.url + "/events/")
            idleUntil("a page on Home") { stacks[0].listFlow.value.size == 2 && shown(activity) == "Events" }
            bar.selectedItemId = 1
            idleUntil("the news page") { shown(activity) == "News" }
            tap(activity, server.url + "/login?username=ann")
            idleUntil("the signed-in page") { shown(activity) == "Signed in" }
            assertEquals(2, stacks[1].listFlow.value.size)

            tap(activity, "garlelix://page/statechange?url=" + Uri.encode(server.url + "/tordelor/hello.json"))
            idleUntil("the tabs at their roots") { stacks.all { it.listFlow.value.size == 1 } }
            assertEquals(listOf("/home/", "/news/", "/messaging/"), stacks.map { it.listFlow.value.single().content.path })
            assertEquals(0, multi.state.value.activePipelineIndex)
            assertTrue(pipelines == multi.state.value.pipelines)
            idleUntil("the home page shown") { shown(activity) == "Home" }
        }
    }

    /** A hello with six tabs: the first five become tabs, on the bar and as pipelines with their roots. */
    @Test
    fun aSiteWithSixTabsShowsTheFirstFive() {
        SiteServer().use { server ->
            val data = File(server.data, "main.json")
            val json = ObjectMapper().readTree(data) as ObjectNode
            val tabs = (json.get("hello") as ObjectNode).putArray("content")
            for (module in listOf("home", "news", "events", "messaging", "help", "people")) {
                tabs.addObject().put("url", "/$module/").put("title", module).put("tabId", module)
            }
            data.writeText(json.toString())
            val activity = start(server)
            val multi = (EntryPointHolder.instance as EntryPointDependenciesImpl).location.multi
            idleUntil("the tab bar") { activity.findViewById<View>(R.id.bottom_navigation).let { it is BottomNavigationView || (it as android.view.ViewGroup).childCount > 0 } }
            val bar = activity.findViewById<View>(R.id.bottom_navigation)
                .let { it as? BottomNavigationView ?: (it as android.view.ViewGroup).getChildAt(0) as BottomNavigationView }

            idleUntil("the tabs") { multi.state.value.pipelines.size == 5 && bar.menu.size() > 0 }
            ShadowLooper.idleMainLooper()
            assertEquals(listOf("home", "news", "events", "messaging", "help"), (0 until bar.menu.size()).map { bar.menu.getItem(it).title.toString() })
            assertEquals(listOf("/home/", "/news/", "/events/", "/messaging/", "/help/"), multi.state.value.pipelines.map { it.webView.path })
            // The bar is set up to its end: the messages tab counts the site's messages.
            idleUntil("the badge") { bar.getBadge(bar.menu.getItem(3).itemId)?.isVisible == true }
        }
    }

    @Test
    fun aSiteThatRequiresLoginShowsOnlyItsAuthTab() {
        SiteServer().use { server ->
            val data = File(server.data, "main.json")
            val json = ObjectMapper().readTree(data) as ObjectNode
            (json.get("hello") as ObjectNode).set<ObjectNode>("authentication", ObjectMapper().createObjectNode()
                .put("isRequired", true).put("isAuthenticated", false).put("authUrl", "/login"))
            data.writeText(json.toString())
            start(server)
            val multi = (EntryPointHolder.instance as EntryPointDependenciesImpl).location.multi

            idleUntil("the auth tab") { multi.state.value.pipelines.isNotEmpty() }
            val pipelines = multi.state.value.pipelines
            assertEquals(1, pipelines.size)
            assertEquals(server.url + "/login", pipelines[0].webView.url)
        }
    }
}
