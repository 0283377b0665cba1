/*
 * Launches ModuleActivity against a local site server and checks what the main screen shows: the
 * toolbar's visibility and menu, a single-tab site without a top bar, and pages opened from
 * notification extras, including across a recreate. start stores the server as the launch URL,
 * copies the extras onto the launcher intent and builds the activity, and then idleUntil pumps the
 * main looper until a condition holds or 30 s pass. tabs and activeTabPages read the shared
 * content pipeline state, which the conditions and assertions inspect.
 */
package welbemex.tordelor.activity

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.appcompat.widget.Toolbar
import app.api.SiteServer
import app.content.ContentRequest2
import app.content.PipelineState
import app.dependencies.EntryPointHolder
import com.morganstanleysample.app.R
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import java.io.File

/** The main screen's toolbar and a notification's URL, from the start. */
@RunWith(RobolectricTestRunner::class)
class MainScreenTest {
    private val app = RuntimeEnvironment.getApplication()

    /** Starts the launcher on [server]'s site with [extras], and runs it until [done] holds. */
    private fun start(server: SiteServer, extras: Map<String, String> = emptyMap(), done: () -> Boolean): ModuleActivity {
        app.getSharedPreferences(null as String?, Context.MODE_PRIVATE).edit().putString("launch_url", server.url).commit()
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        // Each map entry becomes a string extra on the launch intent, and the default empty map
        // gives a plain launcher start.
        extras.forEach { (name, value) -> intent.putExtra(name, value) }
        val activity = Robolectric.buildActivity(ModuleActivity::class.java, intent).setup().get()
        // The wait follows setup, so the creation lifecycle has run before [done] is first
        // checked.
        idleUntil(done)
        return activity
    }

    private fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        // The looper runs before each check, so what [done] saw still holds when the caller reads it.
        ShadowLooper.idleMainLooper()
        // On timeout the loop simply stops, and the callers' assertions then report the condition
        // that never held.
        while (!done() && System.currentTimeMillis() < end) {
            Thread.sleep(50)
            ShadowLooper.idleMainLooper()
        }
    }

    /**
     * A getter, so each read reflects the pipeline state at that moment.
     */
    private val tabs: PipelineState get() = EntryPointHolder.instance.getContentPipeline().state.value

    /** The pages of the active tab, as their URLs. */
    private fun activeTabPages(): List<String?> = tabs.let { it.pipelines.getOrNull(it.activePipelineIndex) }
        ?.pipelineContext?.listFlow?.value.orEmpty().map { (it as? ContentRequest2)?.resolvableIdentifier?.url }

    @Test
    fun theToolbarShowsFromTheStart() = SiteServer().use { server ->
        val activity = start(server) { tabs.pipelines.size == 3 && EntryPointHolder.instance.toolbar.containerVisible.value == true }

        // The wait also required three tabs, so the visibility is checked only after every tab has
        // been built.
        assertEquals(true, EntryPointHolder.instance.toolbar.containerVisible.value)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.toolbar_container)!!.visibility)
    }

    @Test
    fun theToolbarCarriesTheSignedInUsersMenu() = SiteServer().use { server ->
        java.net.URL(server.url + "/login?username=ada").readText()
        // The request above signs ada in on the server before the launch, so the site's answer
        // gives the toolbar a single item titled Ada.
        val toolbar = EntryPointHolder.instance.toolbar
        val activity = start(server) { toolbar.menuItems.value.orEmpty().isNotEmpty() }
        // The toolbar shows its items with the site's toolbar theme, which comes with the site config.
        idleUntil { activity.findViewById<Toolbar>(R.id.toolbar)!!.menu.size() > 0 }

        // single() fails unless the menu holds exactly one item.
        val item = toolbar.menuItems.value!!.single()
        assertEquals("Ada", item.title)
        assertEquals("Ada", activity.findViewById<Toolbar>(R.id.toolbar)!!.menu.getItem(0).title)
    }

    @Test
    fun aSingleTabSiteWithoutTopBarHidesTheToolbarOnItsHomeOnly() = SiteServer().use { server ->
        val data = File(server.data, "main.json")
        val site = JSONObject(data.readText())
        val hello = site.getJSONObject("hello")
        // The hello's content is cut to its first entry, which leaves one tab, and
        // siteHomeHasNavigationBar false takes the top bar off the home page.
        hello.put("content", JSONArray().put(hello.getJSONArray("content").getJSONObject(0)))
        site.getJSONObject("siteConfig").put("siteHomeHasNavigationBar", false)
        data.writeText(site.toString())

        val dependencies = EntryPointHolder.instance
        // The wait also covers siteConfig, so the visibility asserted below was decided with the
        // edited config.
        start(server) { activeTabPages().size == 1 && dependencies.getSessionController().siteConfig.value != null }
        assertEquals(1, tabs.pipelines.size)
        assertEquals(false, dependencies.toolbar.containerVisible.value)

        // Above the home page the toolbar shows.
        dependencies.openUrl(server.url + "/news/")
        // Opening /news/ pushes a page above home, after which the container must become visible.
        idleUntil { dependencies.toolbar.containerVisible.value == true }
        assertEquals(true, dependencies.toolbar.containerVisible.value)
    }

    @Test
    fun aNotificationsUrlOpensInTheActiveTab() = SiteServer().use { server ->
        val url = server.url + "/news/"
        // The wait ends once the active tab's top page is the notification's URL.
        start(server, mapOf("url" to url, "NotificationActivity" to url, "STATE" to "STATE_NOTIFICATION_RECEIVED")) {
            activeTabPages().lastOrNull() == url
        }

        // On top of the tab's own first page.
        assertEquals(2, activeTabPages().size)
        assertEquals(url, activeTabPages().last())
    }

    @Test
    fun aNotificationsUrlOpensOnceThoughTheScreenIsRecreated() = SiteServer().use { server ->
        val url = server.url + "/news/"
        app.getSharedPreferences(null as String?, Context.MODE_PRIVATE).edit().putString("launch_url", server.url).commit()
        // Only the url extra is set here, and the page must open once, not again when the screen
        // is recreated with the same intent.
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!.putExtra("url", url)
        val screen = Robolectric.buildActivity(ModuleActivity::class.java, intent).setup()
        idleUntil { activeTabPages().lastOrNull() == url }
        val events = server.url + "/events/"
        EntryPointHolder.instance.openUrl(events)
        // A third page is opened by hand, so a second opening of the notification URL after the
        // recreate would show as a new last page.
        idleUntil { activeTabPages().lastOrNull() == events }

        // A rotation recreates the screen with its saved state; the tab stays where the user was.
        screen.recreate()
        // The shorter 3 s window ends early if the page count changes, and otherwise gives the
        // recreated screen time to reopen the URL.
        val end = System.currentTimeMillis() + 3_000
        while (activeTabPages().size == 3 && System.currentTimeMillis() < end) {
            Thread.sleep(50)
            ShadowLooper.idleMainLooper()
        }
        assertEquals(events, activeTabPages().last())
        // Three pages: the tab's first page, the notification's URL, and events.
        assertEquals(3, activeTabPages().size)
    }
}
