package app.site

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.ImageButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.api.SiteServer
import app.dependencies.EntryPointHolder
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.morganstanleysample.app.R
import content.modal.ContentDialogFragment
import java.io.File
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLooper
import plugins.SamplePluginActivity
import welbemex.tordelor.activity.ErrorActivity
import welbemex.tordelor.activity.ModuleActivity

/**
 * A site switch from the start (issues 7, 24 and 28): the user menu's site selector opens in the
 * dialog, whose page lists the sites of the sites list as `kgo://site/<slot>/` links; a tap on
 * one asks the hello API of the site of that slot, the screen shows that site's tabs and the
 * dialog closes. The legacy module screen's drawer then lists the menus of that site, and the
 * error screen's reset brings the app's own site back.
 */
@RunWith(RobolectricTestRunner::class)
class SiteSwitchFromStartTest {

    private val server = SiteServer()
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var screen: ActivityController<ModuleActivity>

    @After
    fun tearDown() {
        server.close()
        EntryPointHolder.instance = null
        GlobalContext.stopKoin()
    }

    private fun idleUntil(what: String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (!done()) {
            assertTrue("timed out waiting for $what", System.currentTimeMillis() < end)
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
    }

    private fun views(view: View): List<View> =
        listOf(view) + ((view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { views(group.getChildAt(it)) } } ?: emptyList())

    private fun texts(view: View): List<String> = views(view).filterIsInstance<TextView>().map { it.text.toString() }

    /** A tap on a link to [url] in [webView]'s page. */
    private fun tap(webView: WebView, url: String) = shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, object : WebResourceRequest {
        override fun getUrl() = Uri.parse(url)
        override fun isForMainFrame() = true
        override fun isRedirect() = false
        override fun hasGesture() = true
        override fun getMethod() = "GET"
        override fun getRequestHeaders() = emptyMap<String, String>()
    })

    /** A tap on the link titled [title] of the page showing [text] in [activity]'s window. */
    private fun tapLink(activity: Activity, text: String, title: String) {
        var page: WebView? = null
        idleUntil("the page with $text") {
            page = views(activity.window.decorView).filterIsInstance<WebView>()
                .firstOrNull { shadowOf(it).lastLoadDataWithBaseURL?.data?.contains(text) == true }
            page != null
        }
        val link = Regex("href=\"([^\"]*)\">${Regex.escape(title)}<").find(shadowOf(page!!).lastLoadDataWithBaseURL.data)!!.groupValues[1]
        tap(page!!, link.replace("&amp;", "&"))
    }

    private fun titles(activity: Activity) = activity.findViewById<View>(R.id.bottom_navigation)
        .let { it as? BottomNavigationView ?: ((it as ViewGroup).getChildAt(0) as? BottomNavigationView) }
        ?.menu?.let { menu -> (0 until menu.size()).map { menu.getItem(it).title.toString() } }

    /** The tabs' pages: each new tab's stack holds its root page (the stack's list, which the tab shows). */
    private fun tabPages() = EntryPointHolder.instance.getContentPipeline().state.value.pipelines
        .map { it.pipelineContext.listFlow.value.firstOrNull()?.content?.url }

    /**
     * Starts the app on the stand-in's main site. Its campus site here asks no location of its
     * visitors and links the sample activity plug-in as the main site does.
     */
    private fun start(): ModuleActivity {
        val plugin = "kgo://native_plugin/sampleactivity?_kgourl_version=2"
        File(server.data, "campus.json").let {
            it.writeText(it.readText().replace("\"requiresLocation\": true", "\"requiresLocation\": false, " +
                "\"appLinks\": {\"Menu (plug-in)\": \"$plugin&show=menu\", \"Map (plug-in)\": \"$plugin&show=map\"}"))
        }
        app.getSharedPreferences(null as String?, Context.MODE_PRIVATE).edit().putString("launch_url", server.url).commit()
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        screen = Robolectric.buildActivity(ModuleActivity::class.java, launch).setup()
        val activity = screen.get()
        idleUntil("the site's tabs") { titles(activity) == listOf("Home", "News", "Messages") }
        idleUntil("the site list") { EntryPointHolder.instance.getSessionController().sitesConfigs.value != null }
        return activity
    }

    /** The user menu's "Switch site" opens the site selector in the dialog: its page. */
    private fun openSiteSelector(activity: ModuleActivity): WebView {
        val toolbar = activity.findViewById<androidx.appcompat.widget.Toolbar>(R.id.toolbar)!!
        idleUntil("the user item") { toolbar.menu.size() > 0 }
        toolbar.menu.performIdentifierAction(toolbar.menu.getItem(0).itemId, 0)
        idleUntil("the user menu") { shadowOf(activity.application).latestPopupWindow?.isShowing == true }
        val list = shadowOf(activity.application).latestPopupWindow.contentView as RecyclerView
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 480, 800)
        (0 until list.childCount).map { list.getChildAt(it) }.first { "Switch site" in texts(it) }
            .findViewById<View>(R.id.user_menu_section_link_container)!!.performClick()
        var page: WebView? = null
        idleUntil("the site selector") {
            page = ContentDialogFragment.findInstance(activity)?.view?.findViewById(R.id.web_view)
            page?.let { shadowOf(it).lastLoadDataWithBaseURL?.data?.contains("<h1>Switch site</h1>") } == true
        }
        return page!!
    }

    /** A tap on the site selector's campus link: the screen shows the campus site's tabs. */
    private fun switchToCampus(activity: ModuleActivity) {
        val page = openSiteSelector(activity)
        tap(page, Regex("href=\"([^\"]*)\">Tordelor Campus<").find(shadowOf(page).lastLoadDataWithBaseURL.data)!!.groupValues[1])
        idleUntil("the campus site's tabs") { titles(activity) == listOf("Campus", "Map") }
    }

    /** The sample plug-in's screen that the main screen started for a page's link, started over it as Android starts it. */
    private fun plugin(): ActivityController<SamplePluginActivity> {
        var started: android.content.Intent? = null
        idleUntil("the plug-in") { shadowOf(screen.get()).nextStartedActivityForResult?.also { started = it.intent } != null }
        screen.pause()
        return Robolectric.buildActivity(SamplePluginActivity::class.java, started).setup().also { screen.stop() }
    }

    /** Back on [plugin]'s screen: it ends, and the main screen comes back as Android brings it back. */
    private fun back(plugin: ActivityController<SamplePluginActivity>) {
        plugin.get().onBackPressed()
        plugin.pause()
        screen.restart().resume()
        plugin.stop().destroy()
    }

    /** The user opens the module screen's drawer with its toolbar's button: its rows' texts. */
    private fun drawerRows(module: SamplePluginActivity): List<String> {
        (0 until module.toolbar.childCount).map { module.toolbar.getChildAt(it) }.first { it is ImageButton }.performClick()
        val list = module.leftDrawerList
        // The drawer slides as it is drawn, on the main looper's clock.
        idleUntil("the drawer's menu") {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            val root = module.window.decorView
            root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY))
            root.layout(0, 0, 480, 800)
            root.draw(Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888)))
            module.drawerLayout.isDrawerOpen(module.leftDrawer) && (list.adapter?.count ?: 0) > 0
        }
        return (0 until list.adapter.count).flatMap { texts(list.adapter.getView(it, null, list)) }
    }

    @Test
    fun theSiteSelectorsLinkShowsTheTabsOfTheSiteOfItsSlot() {
        val activity = start()
        val page = openSiteSelector(activity)
        val links = Regex("href=\"(kgo://site/[^\"]*)\">([^<]*)<").findAll(shadowOf(page).lastLoadDataWithBaseURL.data)
            .associate { it.groupValues[2] to it.groupValues[1] }
        assertEquals(listOf("Tordelor", "Tordelor Campus"), links.keys.toList())

        assertTrue(tap(page, links.getValue("Tordelor Campus")))

        idleUntil("the campus site's tabs") { titles(activity) == listOf("Campus", "Map") }
        assertEquals(listOf("Campus", "Map"), titles(activity))
        idleUntil("the campus tabs' pages") { tabPages() == listOf(server.url + "/campus/home/", server.url + "/campus/map/") }
        // The selector closed with the switch.
        idleUntil("the dialog to close") { ContentDialogFragment.findInstance(activity) == null }
        assertNull(ContentDialogFragment.findInstance(activity))
    }

    /** After a site switch, the module screen's drawer lists the menus of the site switched to. */
    @Test
    fun theModuleScreensDrawerListsTheMenusOfTheSiteSwitchedTo() {
        val activity = start()
        tapLink(activity, "<h1>Home</h1>", "Menu (plug-in)")
        val first = plugin()
        assertEquals("Explore", drawerRows(first.get()).first())
        back(first)

        switchToCampus(activity)
        tapLink(activity, "<h1>Campus home</h1>", "Menu (plug-in)")
        assertEquals(listOf("Campus", "Map"), drawerRows(plugin().get()))
    }

    /**
     * The error screen's reset (the plug-in's link that it can't serve, on the campus site)
     * relaunches the main screen, which shows the app's own site again: its tabs and pages.
     */
    @Test
    fun theErrorScreensResetShowsTheAppsOwnSiteAgain() {
        val activity = start()
        switchToCampus(activity)
        tapLink(activity, "<h1>Campus home</h1>", "Map (plug-in)")
        val error = Robolectric.buildActivity(ErrorActivity::class.java, shadowOf(plugin().get()).nextStartedActivity).setup().get()
        tapLink(error, "kgonative://resetserver", "reset the server")

        val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)!!.component
        val restart = generateSequence { shadowOf(app).nextStartedActivity }.first { it.component == launcher }
        val relaunched = Robolectric.buildActivity(ModuleActivity::class.java, restart).setup().get()
        idleUntil("the app's own site's tabs") { titles(relaunched) == listOf("Home", "News", "Messages") }
        idleUntil("its pages") { tabPages() == listOf("/home/", "/news/", "/messaging/").map { server.url + it } }
    }
}
