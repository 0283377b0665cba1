/*
 * Drives the user menu end to end under Robolectric. A UserMenuPresenter is built with a test
 * activity, a click recorder and an optional theme, and a UserMenuRefreshAction shows the menu in
 * a popup whose RecyclerView the tests inspect. setUp registers five view binders in the Koin
 * BinderRegistry before any menu opens, and tearDown stops Koin so that no test sees another's
 * registrations. Each test opens the menu and lays the list out at a fixed size so its view
 * holders exist, then reads row texts and colours or clicks rows.
 */
package app.usermenu

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import app.api.MenuLink
import app.api.NavigationMenuApiResponse
import app.api.NavigationMenuSection
import app.api.UserMenuApiResponse
import app.api.VersionModel
import app.binding.MenuFooterViewModel
import app.login.FifteenthSupplierFactory
import app.login.FourteenthSupplierFactory
import app.login.SeventeenthSupplierFactory
import app.login.SixteenthSupplierFactory
import app.login.ThirteenthSupplierFactory
import app.resources.ResourcesWrapper
import app.viewbinding.BinderRegistry
import app.viewbinding.ViewBinder
import app.web.WebViewHost
import com.morganstanleysample.app.R
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import theme.Theme
import kotlin.coroutines.Continuation

/**
 * The user menu popup as the toolbar's user item opens it: heading, links with icons, the
 * navigation footer as header, close.
 */
@RunWith(RobolectricTestRunner::class)
class UserMenuJobTest {

    private lateinit var activity: AppCompatActivity
    private val scope = MainScope()
    /**
     * Addresses of the links passed to the presenter's click callback, in click order.
     */
    private val clicked = mutableListOf<String?>()

    @Before
    fun setUp() {
        activity = Robolectric.setupActivity(AppCompatActivity::class.java)
        // Koin is the application's (its start opens it and registers these binders too).
        val bindings = GlobalContext.get().get<BinderRegistry>().bindings
        @Suppress("UNCHECKED_CAST")
        fun put(type: Class<*>, supplier: Any) { bindings[type] = supplier as () -> ViewBinder<*, *> }
        put(UserMenuViewModel::class.java, FourteenthSupplierFactory.INSTANCE)
        put(UserMenuHeadingViewModel::class.java, FifteenthSupplierFactory.INSTANCE)
        put(UserMenuSectionLinkViewModel::class.java, SixteenthSupplierFactory.INSTANCE)
        put(CloseUserMenuViewModel::class.java, SeventeenthSupplierFactory.INSTANCE)
        put(MenuFooterViewModel::class.java, ThirteenthSupplierFactory.INSTANCE)
    }

    @After
    fun tearDown() {
        scope.cancel()
        GlobalContext.stopKoin()
    }

    /**
     * Collects the text of each visible TextView depth-first in child order. Hidden views are
     * skipped, so a GONE label adds nothing, while a visible empty one adds an empty string.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> if (view.visibility == View.VISIBLE) listOf(view.text.toString()) else emptyList()
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun openMenu(navigation: NavigationMenuApiResponse?, theme: Theme? = null): RecyclerView {
        // At runtime a suspend lambda is a function taking a Continuation, so the cast lets it be
        // passed where the presenter expects (Continuation) -> Any?.
        val getActivity: suspend () -> AppCompatActivity = { activity }
        @Suppress("UNCHECKED_CAST")
        val presenter = UserMenuPresenter(
            scope, ResourcesWrapper(activity.resources),
            getActivity as (Continuation<in AppCompatActivity>) -> Any?,
            { link: MenuLink -> clicked += link.url }, { theme }, { _: WebViewHost -> },
        )
        // One section, Account, holds two links: Profile has a subtitle and an icon, Sign out has
        // neither. The fourth argument, Account menu, is what the first test reads back as the
        // list's content description.
        val menu = UserMenuApiResponse(
            "Ada", "ada", null, "Account menu", null,
            listOf(NavigationMenuSection("Account", listOf(
                MenuLink("p", "http://127.0.0.1/profile", "Profile", "Your details", "http://127.0.0.1/p.png", "Profile icon"),
                MenuLink("s", "http://127.0.0.1/signout", "Sign out", null, null, null),
            ))),
        )
        UserMenuRefreshAction(navigation, presenter, menu).invoke()
        // Idling the main looper runs the work the refresh posted, so the popup exists before it
        // is read.
        shadowOf(Looper.getMainLooper()).idle()
        val list = shadowOf(activity.application).latestPopupWindow.contentView as RecyclerView
        // Measuring at 480 wide and at most 800 high, then laying out, makes the RecyclerView
        // create the view holders that the tests look up by position.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 480, 800)
        return list
    }

    @Test
    fun userMenuShowsHeadingLinksFooterAndClose() {
        val navigation = NavigationMenuApiResponse("Menu", null, emptyList(), null, VersionModel("Version 2", null), null, null)
        val list = openMenu(navigation)
        val window = shadowOf(activity.application).latestPopupWindow
        assertTrue(window.isShowing)
        // The rows come in this order: the footer's version text, the heading, Profile's label and
        // subtitle, Sign out, and the close row's empty text.
        assertEquals(listOf("Version 2", "Account", "Profile", "Your details", "Sign out", ""), texts(list))
        assertEquals("Account menu", list.contentDescription)
        // Position 0 is the footer and 1 the heading, so 2 is Profile and 3 is Sign out.
        val profile = list.findViewHolderForAdapterPosition(2)!!.itemView
        assertEquals(View.VISIBLE, profile.findViewById<View>(R.id.user_menu_section_link_icon)!!.visibility)
        // Sign out has no icon address, so its icon is GONE.
        assertEquals(View.GONE, list.findViewHolderForAdapterPosition(3)!!.itemView.findViewById<View>(R.id.user_menu_section_link_icon)!!.visibility)

        // A link closes the menu and goes to the link callback.
        profile.findViewById<View>(R.id.user_menu_section_link_container)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Only the clicked link's address is recorded, and only once.
        assertEquals(listOf("http://127.0.0.1/profile"), clicked)
        assertFalse(window.isShowing)
    }

    /** The theme colours the section heading and the links: their background, and the label when pressed. */
    @Test
    fun userMenuTakesTheThemesColours() {
        val defaults = Theme.Factory.createDefault(ResourcesWrapper(activity.resources))
        // Only the fourth to eighth colours differ from the defaults. The assertions below map
        // them, in order, to the heading text, the heading background, the link background, the
        // label, and the pressed label.
        val theme = Theme(
            defaults.background, defaults.menuPadding, defaults.padding, 0xFF112233.toInt(), 0xFF445566.toInt(),
            0xFFFAFAFA.toInt(), 0xFF12355B.toInt(), 0xFFD62828.toInt(), defaults.subtitleColor, defaults.labelTextSize,
            defaults.subtitleTextSize, defaults.paddingWithIcon, defaults.paddingWithoutIcon, defaults.footerTextColor,
        )
        // With no navigation there is no footer row, so the heading is at position 0 and Profile
        // at 1.
        val list = openMenu(null, theme)
        val heading = list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.user_menu_section_heading_text)!!
        assertEquals(0xFF112233.toInt(), heading.currentTextColor)
        assertEquals(0xFF445566.toInt(), (heading.background as android.graphics.drawable.ColorDrawable).color)
        val profile = list.findViewHolderForAdapterPosition(1)!!.itemView
        val container = profile.findViewById<View>(R.id.user_menu_section_link_container)!!
        assertEquals(0xFFFAFAFA.toInt(), (container.background as android.graphics.drawable.ColorDrawable).color)
        val label = profile.findViewById<TextView>(R.id.navmenuItemTitle)!!.textColors
        assertEquals(0xFF12355B.toInt(), label.defaultColor)
        // The label's colours form a state list: the default colour normally, and the pressed
        // colour when state_pressed is set.
        assertEquals(0xFFD62828.toInt(), label.getColorForState(intArrayOf(android.R.attr.state_pressed), 0))
    }

    @Test
    fun closeRowClosesTheMenuAndAMenuWithLinksHasNoFooter() {
        // Unlike the first test's empty navigation, this one has a section with a link.
        val withLinks = NavigationMenuApiResponse(
            "Menu", null, listOf(NavigationMenuSection(null, listOf(MenuLink("h", "http://127.0.0.1/", "Home", null, null, null)))),
            null, VersionModel("Version 2", null), null, null,
        )
        val list = openMenu(withLinks)
        val window = shadowOf(activity.application).latestPopupWindow
        // When the navigation has links, the menu shows no version footer.
        assertFalse(texts(list).contains("Version 2"))
        // The close row is the last adapter item.
        val close = list.findViewHolderForAdapterPosition(list.adapter!!.itemCount - 1)!!.itemView
        assertEquals(activity.getString(R.string.close_menu), close.contentDescription)
        close.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(window.isShowing)
        // Closing through the close row does not call the link callback.
        assertTrue(clicked.isEmpty())
    }
}
