/*
 * Launches the app's launcher activity under Robolectric against a local SiteServer, then checks
 * how the toolbar, drawer menu and bottom tab bar react when view models are written into the
 * shared ContentUiState. setUp stores the server's address, builds the activity, keeps its content
 * root and screen state, and waits until the start has filled errorState. Each test then puts its
 * own toolbar, menu or tab view model into a state field and calls idle() or awaitUntil before
 * asserting on the views. idle() drains the main looper, lays the root out at 480 by 800 and draws
 * it repeatedly, because lists bind rows and the drawer slides only when laid out and drawn.
 * tearDown closes the server and stops the global Koin context.
 */
package app.binding

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import java.time.Duration
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import android.content.Context
import androidx.drawerlayout.widget.DrawerLayout
import androidx.appcompat.widget.SearchView
import androidx.core.view.GravityCompat
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import app.api.MenuLink
import app.api.MenuSearchInput
import app.api.NavigationMenuApiResponse
import app.api.NavigationMenuData
import app.api.NavigationMenuSection
import app.api.SiteServer
import app.api.VersionModel
import app.bottomnav.BadgeState
import app.bottomnav.BottomNavigationViewModel
import app.dependencies.BottomNavigationMapFlow
import app.dependencies.EntryPointHolder
import app.dependencies.NavigationMenuMapFlow
import app.resources.ResourcesWrapper
import app.theme.BottomTabBarTheme
import app.theme.CommonMenuTheme
import app.theme.InternalBrowserControlTheme
import app.theme.NavigationMenuTheme
import app.theme.SiteTheme
import app.theme.ToolbarTheme
import app.web.WebViewHost
import com.google.android.material.badge.BadgeDrawable
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.morganstanleysample.app.R
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flowOf
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import theme.Theme
import toolbar.HomeNavigationAction
import toolbar.NoNavigationAction
import toolbar.MenuItemViewModel as ToolbarItem
import toolbar.ToolbarViewModel
import ui.menu.MenuItemViewModel
import welbemex.tordelor.activity.ModuleActivity

/**
 * The screen's jobs on the real view tree, through the screen binder as the registry joins it:
 * the scaffold with toolbar and splash, the drawer menu, and the bottom tab bar.
 */
@RunWith(RobolectricTestRunner::class)
class ScreenJobsTest {

    /**
     * The local site the activity loads from; it is opened in setUp and closed in tearDown for
     * each test.
     */
    private lateinit var server: SiteServer
    private lateinit var activity: ModuleActivity
    /**
     * The first child of android.R.id.content, which idle() measures, lays out and draws by hand
     * because nothing else does so here.
     */
    private lateinit var screen: View
    /**
     * Most tests below change what the screen shows by assigning a view model to one of this
     * object's fields: subtitleState, titleState, errorState or loadingState.
     */
    private lateinit var state: ContentUiState
    /**
     * Collects, in order, the URL strings the navigation menus pass to their link callback, so
     * tests can check which links and searches fired.
     */
    private val opened = mutableListOf<String>()

    @Before
    fun setUp() {
        // The start as the launcher makes it: the manifest's launcher activity, pointed at the
        // stand-in site; its screen state is the container's, which the content initializer fills.
        server = SiteServer()
        val app = RuntimeEnvironment.getApplication()
        // Written and committed before the activity is built, so the value is already in place
        // when onCreate runs.
        app.getSharedPreferences(null as String?, Context.MODE_PRIVATE).edit().putString("launch_url", server.url).commit()
        // The !! fails at once if the package declares no launcher activity.
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        // setup() takes the activity through create, start, post-create, resume and visible, so
        // its views exist before the lookups below.
        activity = Robolectric.buildActivity(ModuleActivity::class.java, launch).setup().get()
        screen = activity.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0)
        state = EntryPointHolder.instance.getNotifications()
        // The start's hello fills the screen state (ContentInitializeJob); the rule tests below
        // put their own parts in after it.
        awaitUntil { state.errorState.value != null }
    }

    /**
     * Polls done() against a 30-second wall-clock limit. A timeout only ends the loop and does not
     * fail, so the caller's next assertion reports it. The trailing idle() runs even when done()
     * is true on entry, so the views always reflect the latest state.
     */
    private fun awaitUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        // Each round lays the screen out and draws it: only so do lists bind their rows and the
        // drawer slide open, which the waits look for.
        while (!done() && System.currentTimeMillis() < end) {
            idle()
            // The real sleep gives threads off the main looper time to deliver their results
            // before the next check.
            Thread.sleep(50)
        }
        idle()
    }

    @After
    fun tearDown() {
        // Closing the server here releases it even when a test fails.
        server.close()
        // Stops the global Koin context, so it does not carry over into the next test's launch.
        GlobalContext.stopKoin()
    }

    /**
     * Builds a complete SiteTheme from the activity's resources and fixed values. The menu part
     * copies each field of the default CommonMenuTheme, so a test can compare bound colours with
     * navigationMenuTheme. The function is called afresh for every use, but each call yields the
     * same values.
     */
    private fun siteTheme(): SiteTheme {
        val resources = ResourcesWrapper(activity.resources)
        val menu = CommonMenuTheme.Factory.createDefault(resources, 16)
        return SiteTheme(
            resources.getColor(R.color.bodyBackground), 16,
            ToolbarTheme(0xFF1E3A5F.toInt(), 0xFFFFFFFF.toInt(), 0xFFFFFFFF.toInt(), null),
            BottomTabBarTheme(-1, -4144960, -15374912, -7697782, -3198928, -1),
            Theme.Factory.createDefault(resources),
            NavigationMenuTheme(
                menu.headingPadding, menu.headingTextColor, menu.headingBackgroundColor, menu.linkBackgroundColor,
                menu.linkColor, menu.linkSelectedColor, menu.linkSecondaryColor, menu.footerTextColor, menu.linkTextSize,
                menu.linkSecondaryTextSize, menu.linkContainerPaddingIfIconVisible, menu.linkContainerPaddingIfIconNotVisible,
            ),
            InternalBrowserControlTheme(1, 2, 3, 4, 5, null),
        )
    }

    private fun idle() {
        shadowOf(Looper.getMainLooper()).idle()
        // Exact specs give the root a fixed 480 by 800 size whatever the emulated display is, so
        // lists always lay out the same window of rows.
        screen.measure(
            View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
        )
        // Layout must follow measure; without it RecyclerViews lay out no children and view
        // holders stay null.
        screen.layout(0, 0, 480, 800)
        // The drawer slides as it is drawn, on the main looper's clock.
        repeat(20) {
            // Twenty steps of 50 ms advance the looper clock by one second for each idle() call,
            // with a draw after each step.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            screen.draw(Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888)))
        }
    }

    /**
     * Flattens every TextView's text under view, depth first in child order, so list contents
     * compare as a list of strings. Visibility is not checked, so a hidden, empty TextView still
     * adds "". Views that are neither text nor groups add nothing.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * A toolbar view model in subtitleState sets the bar's title. A fresh BindingViewModel in
     * titleState brings the splash busy box back into the content frame.
     */
    @Test
    fun scaffoldShowsToolbarTitleAndSplash() {
        // The start's first page has put its own title on the toolbar before this test's goes in.
        awaitUntil { (state.subtitleState.value as? ToolbarViewModel)?.title?.value == "Home" }
        val toolbar = ToolbarViewModel(flowOf(siteTheme().topNavigationBarTheme), MutableLiveData(NoNavigationAction.none), flowOf<WebViewHost?>(null))
        toolbar.containerVisible.value = true
        toolbar.title.value = "Campus news"
        state.subtitleState.value = toolbar
        // The start's tabs are in the content frame; back to loading (ContentInitializeJob on an
        // empty hello) brings the splash back over them.
        val frame = activity.findViewById<View>(R.id.content_frame)!!
        // Checking that the splash is absent first shows that the later assertNotNull comes from
        // the reset, not from a splash that never left.
        assertEquals(null, frame.findViewById<View>(R.id.splashBusyBox))
        state.titleState.value = BindingViewModel()
        idle()

        // The bar is taken from inside toolbar_container, the view the bound toolbar is shown in.
        val bar = activity.findViewById<View>(R.id.toolbar_container)!!.findViewById<androidx.appcompat.widget.Toolbar>(R.id.toolbar)!!
        assertEquals("Campus news", bar.title)
        assertNotNull(frame.findViewById<View>(R.id.splashBusyBox))
    }

    /** From the start: the toolbar's drawer button opens the site's navigation menu, fetched from the site. */
    @Test
    fun drawerFromTheStartShowsTheSiteMenu() {
        // This menu comes from the server's own navigation data; no view model is built by the
        // test.
        val list = activity.findViewById<RecyclerView>(R.id.navigation_menu_items)!!
        val bar = activity.findViewById<androidx.appcompat.widget.Toolbar>(R.id.toolbar)!!
        // The toolbar's button is the menu's: it opens the drawer once the menu has sections.
        awaitUntil { "Help" in texts(list) && bar.navigationContentDescription == activity.getString(R.string.open_drawer) }
        val drawer = activity.findViewById<DrawerLayout>(R.id.navigation_drawer)!!
        assertEquals(DrawerLayout.LOCK_MODE_UNLOCKED, drawer.getDrawerLockMode(GravityCompat.START))

        (0 until bar.childCount).map { bar.getChildAt(it) }.first { it is ImageButton }.performClick()
        // The drawer opens only after its slide has run over several drawn frames, hence the wait.
        awaitUntil { drawer.isDrawerOpen(GravityCompat.START) }
        assertTrue(drawer.isDrawerOpen(GravityCompat.START))
        val shown = texts(list)
        // Dropping everything before "Explore" and taking two checks that "Home" is the row right
        // after it, whatever rows come above.
        assertEquals(listOf("Explore", "Home"), shown.drop(shown.indexOf("Explore")).take(2))
        // (The rows the 800-pixel screen lays out; "Help", below them, came in above.)
        assertTrue("$shown", shown.containsAll(listOf("News", "What's new", "Support")))
    }

    /** The toolbar's items show their icons; the user menu's item carries its badge count and runs its action. */
    @Test
    fun toolbarShowsMenuIconsAndTheUserMenuBadge() {
        // Counts runs of the menu item's action; the tap below must raise it to exactly 1.
        var taps = 0
        // A HomeNavigationAction is set, yet the last assertion still expects the open_drawer
        // description on the navigation button.
        val toolbar = ToolbarViewModel(flowOf(siteTheme().topNavigationBarTheme), MutableLiveData(HomeNavigationAction { }), flowOf<WebViewHost?>(null))
        toolbar.containerVisible.value = true
        // A single item with a badge of 2, whose action increments taps.
        toolbar.menuItems.value = listOf(
            ToolbarItem("Account", ToolbarItem.Icon(R.drawable.menu_user, null), BadgeState.Badge(2), { taps++ }),
        )
        state.subtitleState.value = toolbar
        idle()

        val bar = activity.findViewById<androidx.appcompat.widget.Toolbar>(R.id.toolbar)!!
        val item = bar.menu.getItem(0)
        assertEquals("Account", item.title.toString())
        assertNotNull(item.icon)
        // The badge drawable is kept as a tag on the toolbar under user_menu_badge_drawable, which
        // is how the test reaches its number.
        assertEquals(2, (bar.getTag(R.id.user_menu_badge_drawable) as BadgeDrawable).number)
        // performIdentifierAction runs the item through the menu, as a tap on it would, so taps
        // goes from 0 to 1.
        bar.menu.performIdentifierAction(item.itemId, 0)
        assertEquals(1, taps)
        assertEquals(activity.getString(R.string.open_drawer), bar.navigationContentDescription)
    }

    private fun menuResponse(sections: List<NavigationMenuSection>) = NavigationMenuApiResponse(
        "Menu", null, sections,
        MenuSearchInput("http://127.0.0.1/search", "q", "Search"), VersionModel("Terms", "http://127.0.0.1/terms"), null, null,
    )

    /**
     * One section with two links. Library has a subtitle, an icon and the icon's description; Map
     * has none of these, so tests can compare the two cases.
     */
    private val campus = NavigationMenuSection(
        "Campus",
        listOf(
            MenuLink("lib", "http://127.0.0.1/library", "Library", "Books", "http://127.0.0.1/icons/library.png", "Library icon"),
            MenuLink("map", "http://127.0.0.1/map", "Map", null, null, null),
        ),
    )

    @Test
    fun drawerMenuShowsSectionsOpensALinkAndSearches() {
        // Each link the menu opens arrives as an address, and its string form is appended to
        // opened.
        val menu = NavigationMenuViewModel(
            NavigationMenuData(flowOf(menuResponse(listOf(campus)))), NavigationMenuMapFlow(flowOf(siteTheme())),
        ) { opened += it.toUrlString() }
        state.errorState.value = menu
        // With loadingState set to true, the drawer is expected to be open after idle().
        menu.loadingState.value = true
        idle()

        val drawer = activity.findViewById<DrawerLayout>(R.id.navigation_drawer)!!
        assertTrue(drawer.isDrawerOpen(GravityCompat.START))
        val list = activity.findViewById<View>(R.id.navigation_menu_container)!!.findViewById<RecyclerView>(R.id.navigation_menu_items)!!
        // Rows from "Campus" on: the heading, Library and its subtitle "Books", Map with an empty
        // text, then the footer's "Terms".
        assertEquals(listOf("Campus", "Library", "Books", "Map", "", "Terms"), texts(list).drop(texts(list).indexOf("Campus")))

        // In this list adapter position 0 is the search row and 1 the section heading, so position
        // 2 is Library.
        list.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        idle()
        assertEquals(listOf("http://127.0.0.1/library"), opened)
        // Opening a link also closes the drawer.
        assertFalse(drawer.isDrawerOpen(GravityCompat.START))

        // The search row searches what is submitted, not each letter typed.
        val search = list.findViewHolderForAdapterPosition(0)!!.itemView as SearchView
        // Passing false only changes the text, so "cat" opens nothing; the next call submits
        // "cats", and only that search reaches opened.
        search.setQuery("cat", false)
        search.setQuery("cats", true)
        idle()
        assertEquals(listOf("http://127.0.0.1/library", "http://127.0.0.1/search?q=cats"), opened)

        // The footer opens its link.
        list.findViewHolderForAdapterPosition(4)!!.itemView.performClick()
        idle()
        // Position 4 follows Library at 2 and Map at 3, so it is the footer; last() checks it
        // without repeating the earlier entries.
        assertEquals("http://127.0.0.1/terms", opened.last())
    }

    /** A section's heading and its links take the menu theme; a link shows its icon only when it has one. */
    @Test
    fun drawerLinksShowIconsAndTheSelectedColour() {
        // The expected colours come from siteTheme(), the same values the view model's theme flow
        // is built from.
        val theme = siteTheme().navigationMenuTheme
        state.errorState.value = NavigationMenuViewModel(
            NavigationMenuData(flowOf(menuResponse(listOf(campus)))), NavigationMenuMapFlow(flowOf(siteTheme())),
        ) { opened += it.toUrlString() }
        idle()
        val list = activity.findViewById<RecyclerView>(R.id.navigation_menu_items)!!

        // Position 1 is the section heading, after the search row at 0.
        val heading = list.findViewHolderForAdapterPosition(1)!!.itemView
        assertEquals(theme.headingTextColor, heading.findViewById<TextView>(R.id.section_header_name)!!.currentTextColor)
        val library = list.findViewHolderForAdapterPosition(2)!!.itemView
        val map = list.findViewHolderForAdapterPosition(3)!!.itemView
        assertEquals(View.VISIBLE, library.findViewById<View>(R.id.menu_link_icon)!!.visibility)
        assertEquals("Library icon", library.findViewById<View>(R.id.menu_link_icon)!!.contentDescription)
        // Map has no icon and no subtitle, so both views are GONE rather than shown empty.
        assertEquals(View.GONE, map.findViewById<View>(R.id.menu_link_icon)!!.visibility)
        assertEquals(View.GONE, map.findViewById<View>(R.id.navmenuItemSubtitle)!!.visibility)

        // textColors is a ColorStateList: its default colour is the link colour, and its pressed
        // state is the selected colour.
        val title = library.findViewById<TextView>(R.id.navmenuItemTitle)!!.textColors
        assertEquals(theme.linkColor, title.defaultColor)
        // The 0 is only the fallback, returned if no state in the list matched pressed.
        assertEquals(theme.linkSelectedColor, title.getColorForState(intArrayOf(android.R.attr.state_pressed), 0))
    }

    /** A link whose address is missing or doesn't parse opens nothing, and the drawer stays open. */
    @Test
    fun aDrawerLinkWithoutAnAddressIsIgnored() {
        // A single link whose address is null.
        val pending = NavigationMenuSection("Soon", listOf(MenuLink("soon", null, "Coming soon", null, null, null)))
        val menu = NavigationMenuViewModel(
            NavigationMenuData(flowOf(menuResponse(listOf(pending)))), NavigationMenuMapFlow(flowOf(siteTheme())),
        ) { opened += it.toUrlString() }
        state.errorState.value = menu
        menu.loadingState.value = true
        idle()
        val list = activity.findViewById<RecyclerView>(R.id.navigation_menu_items)!!
        // Position 2 is the section's only link, after the search row and the heading.
        list.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        idle()
        assertEquals(emptyList<String>(), opened)
        // The drawer stays open, since no link was opened.
        assertTrue(activity.findViewById<DrawerLayout>(R.id.navigation_drawer)!!.isDrawerOpen(GravityCompat.START))
    }

    /** While the menu has no sections the drawer stays locked and shows its loading indicator. */
    @Test
    fun drawerIsLockedAndLoadingUntilTheMenuHasSections() {
        // A MutableStateFlow lets the test later swap the empty response for one with sections,
        // without building a new view model.
        val response = MutableStateFlow<NavigationMenuApiResponse?>(menuResponse(emptyList()))
        state.errorState.value = NavigationMenuViewModel(
            NavigationMenuData(response), NavigationMenuMapFlow(flowOf(siteTheme())),
        ) { opened += it.toUrlString() }
        idle()
        val drawer = activity.findViewById<DrawerLayout>(R.id.navigation_drawer)!!
        val loading = activity.findViewById<View>(R.id.navigation_menu_loading_indicator)!!
        assertEquals(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, drawer.getDrawerLockMode(GravityCompat.START))
        assertEquals(View.VISIBLE, loading.visibility)

        // Once the response has a section, the drawer unlocks and the loading indicator is hidden.
        response.value = menuResponse(listOf(campus))
        idle()
        assertEquals(DrawerLayout.LOCK_MODE_UNLOCKED, drawer.getDrawerLockMode(GravityCompat.START))
        assertEquals(View.GONE, loading.visibility)
    }

    /**
     * The bar shows with two items and hides once one is left. Badges show per position, and
     * tapping the selected tab again runs its action.
     */
    @Test
    fun bottomTabBarShowsItemsWithBadgeOnlyForSeveralTabs() {
        // Keyboard visibility is given to the view model directly, so the test can toggle it.
        val keyboard = MutableStateFlow(false)
        val tabs = BottomNavigationViewModel(BottomNavigationMapFlow(flowOf(siteTheme())), keyboard)
        val reselected = mutableListOf<String>()
        state.loadingState.value = tabs
        // Two items; only News has a reselect action, and that action records its tab id.
        tabs.navItems.value = listOf(
            MenuItemViewModel(0, "home", "Home", R.drawable.nav_icon_home, R.drawable.nav_icon_home_selected, null),
            MenuItemViewModel(1, "news", "News", R.drawable.nav_icon_messages, R.drawable.nav_icon_messages_selected, { reselected += it.tabId }),
        )
        // Badge states by position: Hidden for Home, a count of 3 for News.
        tabs.itemsState.value = MutableLiveData(listOf(BadgeState.Hidden.INSTANCE, BadgeState.Badge(3)))
        idle()

        val bar = activity.findViewById<ViewGroup>(R.id.bottom_navigation)!!.getChildAt(0) as BottomNavigationView
        assertEquals(View.VISIBLE, bar.visibility)
        assertEquals(listOf("Home", "News"), (0 until bar.menu.size()).map { bar.menu.getItem(it).title.toString() })
        // A Hidden state leaves the tab with no badge at all, not a badge with zero.
        assertEquals(null, bar.getBadge(0))
        assertEquals(3, bar.getBadge(1)!!.number)

        // Moving to id 1 is a new selection: it updates selectedIdState but does not run the
        // reselect action.
        bar.selectedItemId = 1
        idle()
        assertEquals(1, tabs.selectedIdState.value)
        assertEquals(emptyList<String>(), reselected)
        // Tapping the selected tab again runs its action (the tab's reset).
        bar.selectedItemId = 1
        idle()
        assertEquals(listOf("news"), reselected)

        // The bar hides while the soft keyboard shows.
        keyboard.value = true
        idle()
        assertEquals(View.GONE, bar.visibility)
        keyboard.value = false
        idle()
        assertEquals(View.VISIBLE, bar.visibility)

        // Cutting the list down to Home alone hides the bar.
        tabs.navItems.value = tabs.navItems.value!!.take(1)
        idle()
        assertEquals(View.GONE, bar.visibility)
    }
}
