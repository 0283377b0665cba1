/*
 * Starts the launcher activity against a SiteServer whose url is saved as launch_url, then drives
 * the drawer, the toolbar, the user menu and the internal browser's dialog as a user would,
 * reading the app's state through EntryPointHolder. Results arrive asynchronously from the server,
 * so each step polls with awaitUntil, which runs the main looper between short sleeps and gives up
 * after thirty seconds. Lists bind rows and the drawer slides only when measured, laid out and
 * drawn, which layOut and slide force on a 480 by 800 frame. Each test gets a fresh server in
 * setUp; tearDown closes it and stops Koin.
 */
package app.binding

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import app.api.SiteServer
import app.content.ContentRequest2
import app.content.PipelineState
import app.dependencies.EntryPointHolder
import com.morganstanleysample.app.R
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
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import welbemex.tordelor.activity.ModuleActivity

/**
 * The drawer's links and search, the user menu and the internal browser's controls, from the
 * start as a user drives them, on the stand-in site.
 */
@RunWith(RobolectricTestRunner::class)
class MenusAndBrowserFromStartTest {

    private lateinit var server: SiteServer
    private lateinit var activity: ModuleActivity
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        server = SiteServer()
    }

    @After
    fun tearDown() {
        server.close()
        GlobalContext.stopKoin()
    }

    private fun start() {
        // commit writes synchronously, so the launch url is stored in the default-named
        // preferences before the activity is created.
        app.getSharedPreferences(null as String?, Context.MODE_PRIVATE).edit().putString("launch_url", server.url).commit()
        // The package's launch intent starts the activity the same way a tap on its icon would.
        activity = Robolectric.buildActivity(ModuleActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)).setup().get()
        // Start counts as done once three tabs exist and the active tab holds at least one page.
        awaitUntil("the tabs") { tabs.pipelines.size == 3 && activeTabPages().isNotEmpty() }
    }

    /**
     * Each pass runs the main looper's queued work, then sleeps 50 ms so server replies on other
     * threads can arrive; check throws "no <what>" once thirty seconds have passed.
     */
    private fun awaitUntil(what: String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "no $what" }
            ShadowLooper.idleMainLooper()
            Thread.sleep(50)
        }
        // A final idle runs work posted by whatever made done true, so assertions after the wait
        // see it settled.
        ShadowLooper.idleMainLooper()
    }

    /**
     * A fresh snapshot of the content pipeline's state on every read.
     */
    private val tabs: PipelineState get() = EntryPointHolder.instance.getContentPipeline().state.value

    /**
     * Urls of the active tab's pages, first to last; empty when the active index has no tab, and
     * null for an item that is not a ContentRequest2.
     */
    private fun activeTabPages(): List<String?> = tabs.let { it.pipelines.getOrNull(it.activePipelineIndex) }
        ?.pipelineContext?.listFlow?.value.orEmpty().map { (it as? ContentRequest2)?.resolvableIdentifier?.url }

    /**
     * Depth-first in child order, so texts come out in the order the rows are laid out.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Depth-first, checking a view before its children; returns the first match of the type that
     * passes test, or null.
     */
    private fun <T : View> find(view: View, type: Class<T>, test: (T) -> Boolean = { true }): T? {
        if (type.isInstance(view) && test(type.cast(view)!!)) return type.cast(view)
        return (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { find(group.getChildAt(it), type, test) } }
    }

    private fun layOut(view: View) {
        // Exact specs give the tree a definite 480 by 800 size, so lists have room to bind rows.
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY))
        view.layout(0, 0, 480, 800)
    }

    /** Lets the drawer slide: it moves as it is drawn, on the main looper's clock. */
    private fun slide() {
        // The activity's root layout under the content frame, which holds the drawer.
        val root = activity.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0)
        // Twenty passes of 50 ms move the main looper's clock one second in all, each followed by
        // a layout and a draw into an offscreen bitmap, where the drawer's motion happens.
        repeat(20) {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50))
            layOut(root)
            root.draw(android.graphics.Canvas(android.graphics.Bitmap.createBitmap(480, 800, android.graphics.Bitmap.Config.ARGB_8888)))
        }
    }

    private fun openDrawer(): RecyclerView {
        val toolbar = activity.findViewById<Toolbar>(R.id.toolbar)!!
        (0 until toolbar.childCount).map { toolbar.getChildAt(it) }.first { it is ImageButton }.performClick()
        slide()
        assertTrue(activity.findViewById<DrawerLayout>(R.id.navigation_drawer)!!.isDrawerOpen(GravityCompat.START))
        return activity.findViewById(R.id.navigation_menu_items)!!
    }

    @Test
    fun theToolbarShowsTheSitesImageOnTheFirstTabAndTheTitleElsewhere() {
        start()
        val toolbar = EntryPointHolder.instance.toolbar
        // The site config's image (navbarImage) is the first tab's; the title gives way to it.
        awaitUntil("the site's image") { toolbar.navigationVisible.value == server.url + "/images/navbar.png" }
        // The title set while the image shows must not reach the toolbar view, as the null below
        // checks.
        toolbar.title.value = "Campus"
        ShadowLooper.idleMainLooper()
        assertEquals(null, activity.findViewById<Toolbar>(R.id.toolbar)!!.title)

        // The other tabs have no image of their own: their toolbar shows the title.
        (activity.findViewById<ViewGroup>(R.id.bottom_navigation)!!.getChildAt(0) as com.google.android.material.bottomnavigation.BottomNavigationView).selectedItemId = 1
        // Moving to the second tab sets the active index to 1 and clears the navigation image.
        awaitUntil("the second tab") { tabs.activePipelineIndex == 1 && toolbar.navigationVisible.value == null }
        toolbar.title.value = "News"
        ShadowLooper.idleMainLooper()
        assertEquals("News", activity.findViewById<Toolbar>(R.id.toolbar)!!.title)
        assertEquals(null, activity.findViewById<android.widget.ImageView>(R.id.toolbar_image)!!.drawable)
    }

    @Test
    fun aDrawerLinkAndASearchOpenInTheShownTab() {
        start()
        val list = activity.findViewById<RecyclerView>(R.id.navigation_menu_items)!!
        val root = activity.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0)
        // The menu arrives from the server, so each poll lays the screen out first; without that
        // the list has no rows to read "Help" from.
        awaitUntil("the site's menu") { layOut(root); "Help" in texts(list) }

        openDrawer()
        find(list, TextView::class.java) { it.text == "Events" }!!.let { title ->
            generateSequence(title as View) { it.parent as? View }.first { it.parent === list }.performClick()
        }
        // Only the last page is checked here; the search below checks the whole stack.
        awaitUntil("the events page") { activeTabPages().last() == server.url + "/events/" }
        // The drawer closes by animation, so the clock must move before isDrawerOpen turns false.
        slide()
        assertFalse(activity.findViewById<DrawerLayout>(R.id.navigation_drawer)!!.isDrawerOpen(GravityCompat.START))

        // The search row searches what is submitted, under the menu's input name.
        openDrawer()
        // The true argument submits the query, as pressing search would.
        find(list, SearchView::class.java)!!.setQuery("cats", true)
        awaitUntil("the search page") { activeTabPages().last() == server.url + "/search/?filter=cats" }
        // A menu's link starts the tab afresh: it is the tab's only page.
        assertEquals(listOf(server.url + "/search/?filter=cats"), activeTabPages())
    }

    @Test
    fun theToolbarsUserItemOpensTheUserMenuWhoseLinkOpensItsPage() {
        // Calls the server's login path with username ada before start, so the site is in that
        // state when the app first reaches it.
        java.net.URL(server.url + "/login?username=ada").readText()
        start()
        val toolbar = EntryPointHolder.instance.toolbar
        awaitUntil("the user item") { toolbar.menuItems.value.orEmpty().isNotEmpty() }
        val bar = activity.findViewById<Toolbar>(R.id.toolbar)!!
        // Runs the first item's action as a tap would; the popup is then found through the
        // application's shadow, since it is not in the activity's view tree.
        bar.menu.performIdentifierAction(bar.menu.getItem(0).itemId, 0)
        awaitUntil("the user menu") { shadowOf(app).latestPopupWindow?.isShowing == true }

        val window = shadowOf(app).latestPopupWindow
        val menu = window.contentView as RecyclerView
        // Laid out by hand so the popup's rows exist before texts reads them.
        layOut(menu)
        // Passing the texts as the message shows what the menu held if the check fails.
        assertTrue(texts(menu).toString(), texts(menu).containsAll(listOf("Sign in", "Switch site", "Settings")))
        // A plain link of the user menu opens in the shown tab; the menu closes.
        val signIn = find(menu, TextView::class.java) { it.text == "Settings" }!!
        // The link's text view is not the click target, so parents are climbed to the first
        // clickable view.
        generateSequence(signIn as View) { it.parent as? View }.first { it.isClickable }.performClick()
        awaitUntil("the settings dialog") { activity.supportFragmentManager.findFragmentByTag("content_dialog") != null }
        assertFalse(window.isShowing)
    }

    @Test
    fun theInternalBrowsersControlsAreEnabledAsThePageAllows() {
        start()
        // The query parameter asks for the internal browser, which opens in the content_dialog
        // fragment.
        EntryPointHolder.instance.openUrl(server.url + "/news/?_kgourl_nativebrowser=internal")
        awaitUntil("the internal browser") { activity.supportFragmentManager.findFragmentByTag("content_dialog") != null }
        val dialog = (activity.supportFragmentManager.findFragmentByTag("content_dialog") as DialogFragment)
        fun button(id: Int): ImageButton = dialog.requireDialog().findViewById<ImageButton>(id)!!
        // The controls appear after the dialog, so waiting for the back button lets the lookups
        // below find every control.
        awaitUntil("the page's controls") { dialog.requireDialog().findViewById<View>(R.id.internal_browser_control_back_button) != null }
        val page = dialog.requireDialog().findViewById<WebView>(R.id.web_view)!!

        // The first page: no way back or forward yet, but it can be reloaded.
        assertFalse(button(R.id.internal_browser_control_back_button).isEnabled)
        assertFalse(button(R.id.internal_browser_control_forward_button).isEnabled)
        assertTrue(button(R.id.internal_browser_control_refresh_button).isEnabled)

        // A link of the page goes onto the dialog's stack: the next page can go back to it.
        shadowOf(page).webViewClient.shouldOverrideUrlLoading(page, webRequest(server.url + "/events/?from=news"))
        // The pushed page shows in a new WebView, so a different instance marks its arrival.
        awaitUntil("the next page") { dialog.requireDialog().findViewById<WebView>(R.id.web_view) !== page }
        val next = dialog.requireDialog().findViewById<WebView>(R.id.web_view)!!
        // onPageFinished is called by hand so the controls recompute for the new page.
        shadowOf(next).webViewClient.onPageFinished(next, server.url + "/events/?from=news")
        ShadowLooper.idleMainLooper()
        assertTrue(button(R.id.internal_browser_control_back_button).isEnabled)
        assertFalse(button(R.id.internal_browser_control_forward_button).isEnabled)

        // Back goes to the page before: its controls again allow no way back, but forward.
        button(R.id.internal_browser_control_back_button).performClick()
        fun shown() = dialog.requireDialog().findViewById<WebView>(R.id.web_view)!!
        // The first page is back once another WebView shows and has loaded HTML through
        // loadDataWithBaseURL.
        awaitUntil("the first page again") { shown() !== next && shadowOf(shown()).lastLoadDataWithBaseURL != null }
        assertFalse(button(R.id.internal_browser_control_back_button).isEnabled)
        val stack = (dialog as content.modal.ContentDialogFragment).contentStack.listFlow
        // After back, the dialog's stack holds only the news page, yet forward is enabled below
        // once that page finishes.
        assertEquals(listOf(server.url + "/news/?_kgourl_nativebrowser=internal"), stack.value.map { it.content.url })
        val first = shown()
        shadowOf(first).webViewClient.onPageFinished(first, server.url + "/news/?_kgourl_nativebrowser=internal")
        ShadowLooper.idleMainLooper()
        assertTrue(button(R.id.internal_browser_control_forward_button).isEnabled)

        // Forward brings the next page again, with its way back and no way forward.
        button(R.id.internal_browser_control_forward_button).performClick()
        // The events page is told apart by its heading in the loaded HTML.
        awaitUntil("the next page again") { shown() !== first && shadowOf(shown()).lastLoadDataWithBaseURL?.data?.contains("<h1>Events</h1>") == true }
        assertEquals(server.url + "/events/?from=news", stack.value.last().content.url)
        val again = shown()
        shadowOf(again).webViewClient.onPageFinished(again, server.url + "/events/?from=news")
        ShadowLooper.idleMainLooper()
        assertTrue(button(R.id.internal_browser_control_back_button).isEnabled)
        assertFalse(button(R.id.internal_browser_control_forward_button).isEnabled)
    }

    /**
     * Smallest request shouldOverrideUrlLoading needs: a GET of url in the main frame, from a
     * gesture, with no redirect and no headers.
     */
    private fun webRequest(url: String) = object : android.webkit.WebResourceRequest {
        override fun getUrl(): android.net.Uri = android.net.Uri.parse(url)
        override fun isForMainFrame() = true
        override fun isRedirect() = false
        override fun hasGesture() = true
        override fun getMethod() = "GET"
        override fun getRequestHeaders() = emptyMap<String, String>()
    }
}
