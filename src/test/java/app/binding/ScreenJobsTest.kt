package app.binding

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import java.time.Duration
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SearchView
import androidx.core.view.GravityCompat
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import app.api.MenuLink
import app.api.MenuSearchInput
import app.api.NavigationMenuApiResponse
import app.api.NavigationMenuData
import app.api.NavigationMenuSection
import app.api.VersionModel
import app.bottomnav.BadgeState
import app.bottomnav.BottomNavigationViewModel
import app.dependencies.AppModules
import app.dependencies.BottomNavigationMapFlow
import app.dependencies.NavigationMenuMapFlow
import app.login.EleventhSupplierFactory
import app.login.FirstSupplierFactory
import app.login.NinthSupplierFactory
import app.login.SecondSupplierFactory
import app.login.SeventhSupplierFactory
import app.login.TenthSupplierFactory
import app.login.ThirdSupplierFactory
import app.login.ThirteenthSupplierFactory
import app.login.TwelfthSupplierFactory
import app.resources.ResourcesWrapper
import app.theme.BottomTabBarTheme
import app.theme.CommonMenuTheme
import app.theme.InternalBrowserControlTheme
import app.theme.NavigationMenuTheme
import app.theme.SiteTheme
import app.theme.ToolbarTheme
import app.viewbinding.BinderRegistry
import app.viewbinding.ViewBinder
import app.web.WebViewHost
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.morganstanleysample.app.R
import core.ContentUiStateFactory
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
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
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import theme.Theme
import toolbar.NoNavigationAction
import toolbar.ToolbarViewModel
import ui.binding.ScreenBinding
import ui.menu.MenuItemViewModel

/**
 * The screen's jobs on the real view tree, through the screen binder as the registry joins it:
 * the scaffold with toolbar and splash, the drawer menu, and the bottom tab bar.
 */
@RunWith(RobolectricTestRunner::class)
class ScreenJobsTest {

    private lateinit var activity: AppCompatActivity
    private lateinit var screen: ScreenBinding
    private val scope = MainScope()
    private val state = ContentUiState()
    private val opened = mutableListOf<String>()

    @Before
    fun setUp() {
        activity = Robolectric.setupActivity(AppCompatActivity::class.java)
        startKoin {
            androidContext(activity.application)
            modules(AppModules.singletonsModule, AppModules.factoriesModule)
        }
        // The registrations of the application's start, for the screen's view models.
        val bindings = GlobalContext.get().get<BinderRegistry>().bindings
        @Suppress("UNCHECKED_CAST")
        fun put(type: Class<*>, supplier: Any) { bindings[type] = supplier as () -> ViewBinder<*, *> }
        put(ContentUiState::class.java, ContentUiStateFactory.INSTANCE)
        put(BindingViewModel::class.java, FirstSupplierFactory.INSTANCE)
        put(ToolbarViewModel::class.java, SecondSupplierFactory.INSTANCE)
        put(TabbedContentViewModel::class.java, ThirdSupplierFactory.INSTANCE)
        put(BottomNavigationViewModel::class.java, SeventhSupplierFactory.INSTANCE)
        put(NavigationMenuViewModel::class.java, NinthSupplierFactory.INSTANCE)
        put(SearchViewModel::class.java, TenthSupplierFactory.INSTANCE)
        put(NavigationMenuHeaderViewModel::class.java, EleventhSupplierFactory.INSTANCE)
        put(NavigationMenuLinkViewModel::class.java, TwelfthSupplierFactory.INSTANCE)
        put(MenuFooterViewModel::class.java, ThirteenthSupplierFactory.INSTANCE)

        screen = ScreenBinding.inflate(activity.layoutInflater)
        activity.setContentView(screen.root)
        GlobalContext.get().get<BinderRegistry>().binders[ContentUiState::class.java]!!()
            .bind(scope, screen, state)
    }

    @After
    fun tearDown() {
        scope.cancel()
        GlobalContext.stopKoin()
    }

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
        screen.root.measure(
            View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
        )
        screen.root.layout(0, 0, 480, 800)
        // The drawer slides as it is drawn, on the main looper's clock.
        repeat(20) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            screen.root.draw(Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888)))
        }
    }

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun scaffoldShowsToolbarTitleAndSplash() {
        val toolbar = ToolbarViewModel(flowOf(siteTheme().topNavigationBarTheme), MutableLiveData(NoNavigationAction.none), flowOf<WebViewHost?>(null))
        toolbar.containerVisible.value = true
        toolbar.title.value = "Campus news"
        state.subtitleState.value = toolbar
        state.titleState.value = BindingViewModel()
        idle()

        val bar = screen.toolbarContainer.findViewById<androidx.appcompat.widget.Toolbar>(R.id.toolbar)!!
        assertEquals("Campus news", bar.title)
        assertNotNull(screen.contentFrame.findViewById<View>(R.id.splashBusyBox))
    }

    @Test
    fun drawerMenuShowsSectionsOpensALinkAndSearches() {
        val response = NavigationMenuApiResponse(
            "Menu", null,
            listOf(NavigationMenuSection("Campus", listOf(MenuLink("lib", "http://127.0.0.1/library", "Library", "Books", null, null)))),
            MenuSearchInput("http://127.0.0.1/search", "q", "Search"), VersionModel("Terms", "http://127.0.0.1/terms"), null, null,
        )
        val menu = NavigationMenuViewModel(
            NavigationMenuData(flowOf(response)), NavigationMenuMapFlow(flowOf(siteTheme())),
        ) { opened += it.toUrlString() }
        state.errorState.value = menu
        menu.loadingState.value = true
        idle()

        val drawer = screen.navigationDrawer
        assertTrue(drawer.isDrawerOpen(GravityCompat.START))
        val list = screen.navigationMenuContainer.findViewById<RecyclerView>(R.id.navigation_menu_items)!!
        assertTrue(texts(list).containsAll(listOf("Campus", "Library", "Books", "Terms")))
        assertEquals(View.GONE, screen.navigationMenuContainer.findViewById<View>(R.id.navigation_menu_loading_indicator)!!.visibility)

        list.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        idle()
        assertEquals(listOf("http://127.0.0.1/library"), opened)
        assertFalse(drawer.isDrawerOpen(GravityCompat.START))

        // The search row searches what is submitted, not each letter typed.
        val search = list.findViewHolderForAdapterPosition(0)!!.itemView as SearchView
        search.setQuery("cat", false)
        search.setQuery("cats", true)
        idle()
        assertEquals(listOf("http://127.0.0.1/library", "http://127.0.0.1/search?q=cats"), opened)
    }

    @Test
    fun bottomTabBarShowsItemsWithBadgeOnlyForSeveralTabs() {
        val keyboard = MutableStateFlow(false)
        val tabs = BottomNavigationViewModel(BottomNavigationMapFlow(flowOf(siteTheme())), keyboard)
        state.loadingState.value = tabs
        tabs.navItems.value = listOf(
            MenuItemViewModel(0, "home", "Home", R.drawable.nav_icon_home, R.drawable.nav_icon_home_selected, null),
            MenuItemViewModel(1, "news", "News", R.drawable.nav_icon_messages, R.drawable.nav_icon_messages_selected, null),
        )
        tabs.itemsState.value = MutableLiveData(listOf(BadgeState.Hidden.INSTANCE, BadgeState.Badge(3)))
        idle()

        val bar = screen.bottomNavigation.getChildAt(0) as BottomNavigationView
        assertEquals(View.VISIBLE, bar.visibility)
        assertEquals(listOf("Home", "News"), (0 until bar.menu.size()).map { bar.menu.getItem(it).title.toString() })
        assertEquals(null, bar.getBadge(0))
        assertEquals(3, bar.getBadge(1)!!.number)

        bar.selectedItemId = 1
        idle()
        assertEquals(1, tabs.selectedIdState.value)

        tabs.navItems.value = tabs.navItems.value!!.take(1)
        idle()
        assertEquals(View.GONE, bar.visibility)
    }
}
