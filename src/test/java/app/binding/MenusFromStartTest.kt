package app.binding

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.StateListDrawable
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.RecyclerView
import app.api.SiteServer
import app.dependencies.EntryPointDependenciesImpl
import app.dependencies.EntryPointHolder
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.databind.node.ObjectNode
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.morganstanleysample.app.R
import java.io.File
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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

/**
 * Issue 9 jobs 2-4 from the start, as a user drives them against the stand-in site: the drawer's
 * links and search open in the active tab, the tab bar shows the hello's tabs in the site theme's
 * colours, and the toolbar's user item opens the user menu, whose links go to their presenters.
 */
@RunWith(RobolectricTestRunner::class)
class MenusFromStartTest {

    private lateinit var server: SiteServer
    private lateinit var activity: ModuleActivity

    @After
    fun tearDown() {
        server.close()
        // The next start builds its own container and Koin, as a new process would.
        EntryPointHolder.instance = null
        GlobalContext.stopKoin()
    }

    private fun start() {
        val app = RuntimeEnvironment.getApplication()
        app.getSharedPreferences(null as String?, Context.MODE_PRIVATE).edit().putString("launch_url", server.url).commit()
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        activity = Robolectric.buildActivity(ModuleActivity::class.java, launch).setup().get()
    }

    /** A view of the screen, once the screen's binding has put it there. */
    private fun <T : View> view(id: Int): T {
        waitFor("view $id") { activity.findViewById<T>(id) != null }
        return activity.findViewById<T>(id)!!
    }

    private val container get() = EntryPointHolder.instance as EntryPointDependenciesImpl

    private fun waitFor(what: String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (!done()) {
            assertTrue("timed out waiting for $what", System.currentTimeMillis() < end)
            layOut()
            Thread.sleep(20)
        }
    }

    /** Lays the screen out and draws it, so that lists bind their rows and the drawer slides. */
    private fun layOut() {
        ShadowLooper.idleMainLooper()
        val screen = activity.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0)
        screen.measure(
            View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
        )
        screen.layout(0, 0, 480, 800)
        repeat(5) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            screen.draw(Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888)))
        }
    }

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> if (view.visibility == View.VISIBLE) listOf(view.text.toString()) else emptyList()
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** The paths of the active tab's stack, first page first. */
    private fun activeStack(): List<String?> = container.location.multi.state.value.let { state ->
        state.pipelines[state.activePipelineIndex].pipelineContext.listFlow.value.map { it.content.url?.removePrefix(server.url) }
    }

    private fun row(list: RecyclerView, text: String): View =
        (0 until list.childCount).map { list.getChildAt(it) }.first { text in texts(it) }

    @Test
    fun drawerLinksAndSearchOpenInTheActiveTab() {
        server = SiteServer()
        start()
        waitFor("the drawer's menu list") { activity.findViewById<RecyclerView>(R.id.navigation_menu_items) != null }
        val list = activity.findViewById<RecyclerView>(R.id.navigation_menu_items)!!
        waitFor("the site's menu") { "Version 1.0" in texts(list) && container.location.multi.state.value.pipelines.size == 3 }
        waitFor("the first tab's page") { activeStack() == listOf("/home/") }
        val drawer = view<DrawerLayout>(R.id.navigation_drawer)
        val bar = view<androidx.appcompat.widget.Toolbar>(R.id.toolbar)
        fun openDrawer() {
            (0 until bar.childCount).map { bar.getChildAt(it) }.first { it is ImageButton }.performClick()
            waitFor("the drawer") { drawer.isDrawerOpen(GravityCompat.START) }
        }

        // The toolbar's button opens the drawer, and closes it while it is open.
        assertEquals(activity.getString(R.string.open_drawer), bar.navigationContentDescription)
        openDrawer()
        assertEquals(activity.getString(R.string.close_drawer), bar.navigationContentDescription)
        (0 until bar.childCount).map { bar.getChildAt(it) }.first { it is ImageButton }.performClick()
        waitFor("the drawer to close") { !drawer.isDrawerOpen(GravityCompat.START) }
        openDrawer()

        // The site's menu: search, each section's heading and links (a subtitle where the link
        // has one, an icon where it has one), the footer; on the menu theme's background.
        val shown = texts(list)
        assertEquals(
            listOf("Explore", "Home", "News", "What's new", "Events", "Support", "Help", "Version 1.0"),
            shown.drop(shown.indexOf("Explore")),
        )
        assertEquals(View.VISIBLE, row(list, "Home").findViewById<View>(R.id.menu_link_icon)!!.visibility)
        assertEquals(View.GONE, row(list, "Events").findViewById<View>(R.id.menu_link_icon)!!.visibility)
        assertEquals(Color.parseColor("#FAFAFA"), ((list.parent as View).background as ColorDrawable).color)

        // A link opens in the active tab in place of its pages (a menu request) and closes the drawer.
        row(list, "Events").performClick()
        waitFor("the link") { activeStack() == listOf("/events/") }
        waitFor("the drawer to close") { !drawer.isDrawerOpen(GravityCompat.START) }

        // The search input opens the site's search for the query it submits.
        openDrawer()
        val search = (0 until list.childCount).map { list.getChildAt(it) }.first { it is SearchView } as SearchView
        search.setQuery("cats", true)
        waitFor("the search") { activeStack() != listOf("/events/") }
        assertEquals(listOf("/search/?filter=cats"), activeStack())

        // The footer opens its link.
        openDrawer()
        row(list, "Version 1.0").performClick()
        waitFor("the footer's link") { activeStack() == listOf("/help/") }
    }

    private fun tabBar(): BottomNavigationView {
        waitFor("the tab bar") { (activity.findViewById<ViewGroup>(R.id.bottom_navigation)?.childCount ?: 0) > 0 }
        return activity.findViewById<ViewGroup>(R.id.bottom_navigation)!!.getChildAt(0) as BottomNavigationView
    }

    @Test
    fun tabBarShowsEachTabsIconsInTheThemeColours() {
        server = SiteServer()
        start()
        val bar = tabBar()
        waitFor("the tabs") { bar.menu.size() == 3 }
        waitFor("the theme") { bar.itemIconTintList?.defaultColor == Color.parseColor("#707070") }
        assertEquals(View.VISIBLE, bar.visibility)

        // Each tab's icon from the hello's icon name, with its selected form first.
        val icons = (0 until 3).map { bar.menu.getItem(it).icon as StateListDrawable }
        assertEquals(
            listOf(
                R.drawable.nav_icon_home_selected, R.drawable.nav_icon_home,
                R.drawable.nav_icon_calendar_selected, R.drawable.nav_icon_calendar,
                R.drawable.nav_icon_messages_selected, R.drawable.nav_icon_messages,
            ),
            icons.flatMap { icon -> (0 until icon.stateCount).map { shadowOf(icon.getStateDrawable(it)).createdFromResId } },
        )
        // The site theme's colours: the bar's background, the selected and the other items.
        assertEquals(Color.parseColor("#F4F4F4"), (bar.background as ColorDrawable).color)
        val selected = intArrayOf(android.R.attr.state_checked)
        assertEquals(Color.parseColor("#12355B"), bar.itemIconTintList!!.getColorForState(selected, 0))
        assertEquals(Color.parseColor("#12355B"), bar.itemTextColor!!.getColorForState(selected, 0))
        assertEquals(0, bar.selectedItemId)
        assertTrue(bar.menu.getItem(0).isChecked)
        // The messages tab's badge in the theme's badge colours.
        waitFor("the badge") { bar.getBadge(bar.menu.getItem(2).itemId)?.isVisible == true }
        val badge = bar.getBadge(bar.menu.getItem(2).itemId)!!
        assertEquals(Color.parseColor("#D62828"), badge.backgroundColor)
        assertEquals(Color.parseColor("#FFFFFF"), badge.badgeTextColor)
    }

    @Test
    fun aSiteWithOneTabHidesTheTabBar() {
        server = SiteServer()
        val data = File(server.data, "main.json")
        val json = ObjectMapper().readTree(data) as ObjectNode
        (json.get("hello") as ObjectNode).withArray("content").let { tabs -> while (tabs.size() > 1) tabs.remove(1) }
        data.writeText(json.toString())
        start()
        val bar = tabBar()
        waitFor("the tab") { bar.menu.size() == 1 && container.location.multi.state.value.pipelines.size == 1 }
        assertEquals(View.GONE, bar.visibility)
    }

    @Test
    fun theUserItemOpensTheUserMenuWhoseLinksGoToTheirPresenters() {
        server = SiteServer()
        start()
        val bar = view<androidx.appcompat.widget.Toolbar>(R.id.toolbar)
        waitFor("the user item") { bar.menu.size() > 0 && container.location.multi.state.value.pipelines.size == 3 }

        // The toolbar's user item opens the site's user menu as a popup.
        bar.menu.performIdentifierAction(bar.menu.getItem(0).itemId, 0)
        waitFor("the user menu") { shadowOf(activity.application).latestPopupWindow?.isShowing == true }
        val window = shadowOf(activity.application).latestPopupWindow
        val list = window.contentView as RecyclerView
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 480, 800)
        assertEquals(listOf("Sign in", "Switch site", "Settings", ""), texts(list).takeLast(4))
        assertEquals("Account", list.contentDescription)
        // In the site theme's menu colours (its list background), not the default ones.
        val settings = row(list, "Settings").findViewById<View>(R.id.user_menu_section_link_container)!!
        assertEquals(Color.parseColor("#FAFAFA"), (settings.background as ColorDrawable).color)

        // Settings opens in the modal content dialog and closes the menu.
        settings.performClick()
        waitFor("the dialog") { activity.supportFragmentManager.findFragmentByTag("content_dialog") != null }
        assertFalse(window.isShowing)

        // Opened again, its close row closes it.
        bar.menu.performIdentifierAction(bar.menu.getItem(0).itemId, 0)
        waitFor("the user menu again") { shadowOf(activity.application).latestPopupWindow.let { it !== window && it.isShowing } }
        val again = shadowOf(activity.application).latestPopupWindow
        val rows = again.contentView as RecyclerView
        rows.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST))
        rows.layout(0, 0, 480, 800)
        rows.getChildAt(rows.childCount - 1).performClick()
        ShadowLooper.idleMainLooper()
        assertFalse(again.isShowing)
    }
}
