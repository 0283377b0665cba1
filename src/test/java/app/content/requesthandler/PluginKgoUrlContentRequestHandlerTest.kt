package app.content.requesthandler

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.Gravity
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.TextView
import androidx.drawerlayout.widget.DrawerLayout
import app.api.SiteServer
import app.content.ContentRequest2
import app.dependencies.EntryPointDependenciesImpl
import app.dependencies.EntryPointHolder
import app.login.PluginRegistry
import app.request.RequestOptions
import app.site.SiteData
import com.morganstanleysample.app.R
import app.web.HttpRequestFactory
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowActivity
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import plugins.SamplePluginActivity
import plugins.SamplePluginService
import welbemex.tordelor.activity.ErrorActivity
import welbemex.tordelor.activity.ModuleActivity

/**
 * Plug-in links that the main screen's active tab opens through its handler chain, and the sample
 * plug-in module's use of the legacy module screens (issue 24).
 */
@RunWith(RobolectricTestRunner::class)
class PluginKgoUrlContentRequestHandlerTest {

    private val server = SiteServer()
    private val screen = Robolectric.buildActivity(ModuleActivity::class.java)
    private val main: ModuleActivity
    private val container: EntryPointDependenciesImpl

    init {
        val app = RuntimeEnvironment.getApplication()
        app.getSharedPreferences(null as String?, Context.MODE_PRIVATE).edit().putString("launch_url", server.url).commit()
        main = screen.setup().get()
        container = EntryPointHolder.instance
        awaitUntil { activeTabUrls().isNotEmpty() }
    }

    @After
    fun stop() = server.close()

    private fun activeTabUrls(): List<String?> = container.getContentPipeline().state.value.let { state ->
        state.pipelines.getOrNull(state.activePipelineIndex)?.pipelineContext?.listFlow?.value?.map { it.content?.url }
    } ?: emptyList()

    private fun open(link: String) = container.getContentPipeline().addContentRequestToPipeline(
        ContentRequest2(HttpRequestFactory.create(link), RequestOptions(link, null, null, false, null, null))
    )

    /** A tap on the home page's link titled [title] (the site's plug-in links), as the user taps it. */
    private fun tapLink(title: String): String {
        var page: WebView? = null
        awaitUntil { page = main.findViewById<WebView>(R.id.web_view)?.takeIf { shadowOf(it).lastLoadDataWithBaseURL?.data?.contains("<h1>Home</h1>") == true }; page != null }
        val link = Regex("href=\"([^\"]*)\">${Regex.escape(title)}<").find(shadowOf(page!!).lastLoadDataWithBaseURL.data)!!.groupValues[1].replace("&amp;", "&")
        shadowOf(page!!).webViewClient.shouldOverrideUrlLoading(page!!, object : WebResourceRequest {
            override fun getUrl() = Uri.parse(link)
            override fun isForMainFrame() = true
            override fun isRedirect() = false
            override fun hasGesture() = true
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        })
        return link
    }

    /** The activity plug-in that the app started for a page's link (request 45), started as Android starts it. */
    private fun startedPlugin(link: String): Pair<ShadowActivity.IntentForResult, SamplePluginActivity> {
        var started: ShadowActivity.IntentForResult? = null
        awaitUntil { shadowOf(main).nextStartedActivityForResult?.also { started = it } != null }
        assertEquals(45, started!!.requestCode)
        assertEquals(SamplePluginActivity::class.java.name, started!!.intent.component!!.className)
        assertEquals(HttpRequestFactory.create(link).toUrlString(), started!!.intent.getStringExtra("originalKgoUrl"))
        return started!! to Robolectric.buildActivity(SamplePluginActivity::class.java, started!!.intent).setup().get()
    }

    /** Runs the main looper until [done] holds, at most 10 s. */
    private fun awaitUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (!done() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
    }

    /**
     * A page's plug-in link opens the activity plug-in over the main screen (request 45, the link's
     * parameters and the original link as extras); the module's search (runSearch) answers its
     * caller (111 with a url), which opens in the tab.
     */
    @Test
    fun theModulesSearchGoesBackToTheTab() {
        val (started, plugin) = startedPlugin(tapLink("Search (plug-in)"))
        assertEquals("cats", started.intent.getStringExtra("q"))
        assertEquals(111, shadowOf(plugin).resultCode)
        assertTrue(plugin.isFinishing)
        shadowOf(main).receiveResult(started.intent, shadowOf(plugin).resultCode, shadowOf(plugin).resultIntent)
        awaitUntil { activeTabUrls().lastOrNull() == server.url + "/search/?filter=cats" }
        assertEquals(server.url + "/search/?filter=cats", activeTabUrls().last())
    }

    /**
     * The module's screen shows ModuleActivity2's drawer (showMenu), whose menus come from the site
     * in use (the test's server, not the manifest's): a link's tap goes back to the caller.
     */
    @Test
    fun theModulesDrawerShowsTheMenusOfTheSiteInUse() {
        // As in a new process: no menu fetched yet.
        SiteData.setNavigationMenu(null)
        SiteData.setUserMenu(null)
        val (_, plugin) = startedPlugin(tapLink("Menu (plug-in)"))
        assertEquals(View.VISIBLE, plugin.toolbar.visibility)
        assertEquals(DrawerLayout.LOCK_MODE_UNLOCKED, plugin.drawerLayout.getDrawerLockMode(Gravity.LEFT))

        plugin.drawerLayout.openDrawer(plugin.leftDrawer, false)
        awaitUntil { (plugin.leftDrawerList.adapter?.count ?: 0) > 0 }
        val rows = plugin.leftDrawerList.adapter
        assertEquals("Explore", (rows.getView(0, null, plugin.leftDrawerList) as TextView).text.toString())
        assertFalse(rows.isEnabled(0))
        val home = rows.getView(1, null, plugin.leftDrawerList)
        assertEquals("Home", (home as TextView).text.toString())
        // The user item fetches the user menu of the same site.
        plugin.toolbar.menu.performIdentifierAction(R.id.menu_profile, 0)
        awaitUntil { SiteData.getUserMenu() != null }
        assertEquals("Account", SiteData.getUserMenu().title)

        home.performClick()
        assertEquals(111, shadowOf(plugin).resultCode)
        assertEquals(server.url + "/home/", shadowOf(plugin).resultIntent.getStringExtra("url"))
    }

    /** A request the module can't serve shows the app's error screen, started as the module starts it. */
    @Test
    fun aRequestTheModuleCannotServeShowsTheErrorScreen() {
        val link = tapLink("Map (plug-in)")
        val (_, plugin) = startedPlugin(link)
        val shown = shadowOf(plugin).nextStartedActivity
        assertTrue(plugin.isFinishing)
        val error = Robolectric.buildActivity(Class.forName(shown.component!!.className) as Class<ErrorActivity>, shown).setup().get()
        assertEquals("Not available", error.findViewById<TextView>(R.id.errorActivityTitleText)!!.text.toString())
        assertEquals("The sample plug-in can't open $link.", error.findViewById<TextView>(R.id.errorActivityDescriptionText)!!.text.toString())
        val html = error.findViewById<WebView>(R.id.errorActivityDescriptionWebView)!!
        assertEquals(View.VISIBLE, html.visibility)
        assertTrue(shadowOf(html).lastLoadDataWithBaseURL.data.contains("href=\"kgonative://resetserver\""))
    }

    /**
     * A plug-in link asked for while the main screen is in the background waits for a host screen:
     * the plug-in starts when the main screen comes back.
     */
    @Test
    fun activityPluginWaitsForTheHostScreen() {
        screen.pause().stop()
        open("kgo://native_plugin/sampleactivity?_kgourl_version=2")
        repeat(25) { ShadowLooper.idleMainLooper(); Thread.sleep(20) }
        assertNull(shadowOf(main).nextStartedActivityForResult)

        screen.restart().resume()
        var started: ShadowActivity.IntentForResult? = null
        awaitUntil { shadowOf(main).nextStartedActivityForResult?.also { started = it } != null }
        assertEquals(45, started!!.requestCode)
    }

    /** A link below the plug-in's version opens nothing; the user is told the feature is not there. */
    @Test
    fun linkBelowThePluginVersionIsNotOpened() {
        open("kgo://native_plugin/sampleactivity?_kgourl_version=1")
        awaitUntil { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("This feature is not available in the app.", ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(main).nextStartedActivityForResult)
    }

    /**
     * The bound service plug-in is told when a host screen starts, and answers a page's link with
     * the site's page that the link names: the answer opens in the tab.
     */
    @Test
    fun servicePluginIsToldOfHostStartsAndAnswersRequests() {
        // Android creates the bound service and hands its binder to the app's connection.
        val service = Robolectric.setupService(SamplePluginService::class.java)
        val target = PluginRegistry.pluginsByUrl["sampleservice"]!!
        target.connection.onServiceConnected(ComponentName(RuntimeEnvironment.getApplication(), SamplePluginService::class.java), service.onBind(Intent()))
        Robolectric.buildActivity(ModuleActivity::class.java).setup()
        assertEquals(1, service.hostStarts)

        tapLink("Events (plug-in)")
        awaitUntil { activeTabUrls().lastOrNull() == server.url + "/events/" }
        assertEquals(server.url + "/events/", activeTabUrls().last())
    }
}
