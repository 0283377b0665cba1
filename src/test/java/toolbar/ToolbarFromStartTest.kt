package toolbar

import android.content.Context
import android.net.Uri
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.ImageView
import app.api.SiteServer
import app.binding.ContentScreenViewModel
import app.dependencies.EntryPointDependenciesImpl
import app.dependencies.EntryPointHolder
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.morganstanleysample.app.R
import java.io.File
import org.json.JSONArray
import org.json.JSONObject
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
import org.robolectric.shadows.ShadowLooper
import welbemex.tordelor.activity.ModuleActivity
import welbemex.tordelor.views.Toolbar

/**
 * Issue 22 from the start, on a site with four tabs and a `navbarImage`: the first tab's toolbar
 * shows the site's image in place of the title (the pages of tabs not shown don't name it), each
 * other tab its page's title once switched to, and a tab's title and back action follow a link and
 * back.
 */
@RunWith(RobolectricTestRunner::class)
class ToolbarFromStartTest {

    @After
    fun tearDown() {
        // The next start builds its own container and Koin, as a new process would.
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

    @Test
    fun theToolbarShowsTheSitesImageOnTheFirstTabAndEachPagesTitle() = SiteServer().use { server ->
        val data = File(server.data, "main.json")
        val site = JSONObject(data.readText())
        site.getJSONObject("hello").put("content", JSONArray(listOf("home", "news", "events", "help")
            .map { JSONObject().put("url", "/$it/").put("title", it).put("tabId", it) }))
        site.getJSONObject("siteConfig").put("navbarImage", "/images/banner.png")
        data.writeText(site.toString())
        val app = RuntimeEnvironment.getApplication()
        app.getSharedPreferences(null as String?, Context.MODE_PRIVATE).edit().putString("launch_url", server.url).commit()
        val activity = Robolectric.buildActivity(ModuleActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)).setup().get()
        val model = (EntryPointHolder.instance as EntryPointDependenciesImpl).toolbar
        val toolbar = activity.findViewById<Toolbar>(R.id.toolbar)!!
        val image = activity.findViewById<ImageView>(R.id.toolbar_image)!!
        idleUntil("the tab bar") { activity.findViewById<View>(R.id.bottom_navigation).let { it is BottomNavigationView || (it as android.view.ViewGroup).childCount > 0 } }
        val bar = activity.findViewById<View>(R.id.bottom_navigation)
            .let { it as? BottomNavigationView ?: (it as android.view.ViewGroup).getChildAt(0) as BottomNavigationView }
        idleUntil("the four tabs") { bar.menu.size() == 4 }

        // The first tab: the site's image, fetched from the site, shows in place of the title.
        idleUntil("the site's image") { image.drawable != null }
        assertEquals(server.url + "/images/banner.png", model.navigationVisible.value)
        assertEquals(View.VISIBLE, image.visibility)
        assertNull(toolbar.title)
        // The other tabs' pages, loaded meanwhile while not shown, leave the title to the first tab's page.
        val pages = (EntryPointHolder.instance as EntryPointDependenciesImpl).location.tabbedContentViewModel.pages
        idleUntil("the tabs' pages") { pages.value!!.size == 4 && pages.value!!.all { (it as ContentScreenViewModel).pageState.value != null } }
        ShadowLooper.idleMainLooper()
        assertEquals("Home", model.title.value)

        // Each other tab shows its page's title and no image.
        for ((index, title) in listOf(1 to "News", 2 to "Events", 3 to "Help")) {
            bar.selectedItemId = index
            idleUntil("the title of $title") { toolbar.title?.toString() == title }
            assertNull(image.drawable)
            assertTrue(model.currentNavigationAction.value is NoNavigationAction)
        }

        // A link on Help: its page's title and a back action; back: Help's title again, no back action.
        val web = activity.findViewById<WebView>(R.id.web_view)!!
        shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, object : WebResourceRequest {
            override fun getUrl() = Uri.parse(server.url + "/messaging/")
            override fun isForMainFrame() = true
            override fun isRedirect() = false
            override fun hasGesture() = true
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        })
        idleUntil("the linked page's title") { toolbar.title?.toString() == "Messages" }
        assertTrue(model.currentNavigationAction.value is DrawerNavigationAction)
        activity.onBackPressedDispatcher.onBackPressed()
        idleUntil("Help's title again") { toolbar.title?.toString() == "Help" }
        assertTrue(model.currentNavigationAction.value is NoNavigationAction)

        // Back on the first tab, the image again.
        bar.selectedItemId = 0
        idleUntil("the site's image again") { image.drawable != null && toolbar.title == null }
    }
}
