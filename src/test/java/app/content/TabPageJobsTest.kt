package app.content

import android.content.Context
import android.view.ViewGroup
import android.webkit.WebView
import app.api.SiteServer
import app.dependencies.EntryPointDependenciesImpl
import app.dependencies.EntryPointHolder
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.morganstanleysample.app.R
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import welbemex.tordelor.activity.ModuleActivity

/**
 * What the tab content controller does to the page shown, from the start: the offline banner's
 * retry reloads it, a page that asks for it reloads each time its tab is shown again, and a tap
 * on the shown tab at its first page scrolls that page to its top; the page shown hears when the
 * screen is left and shown again (pagehide, pageshow).
 */
@RunWith(RobolectricTestRunner::class)
class TabPageJobsTest {

    private lateinit var server: SiteServer
    private lateinit var screen: ActivityController<ModuleActivity>
    private lateinit var activity: ModuleActivity
    private lateinit var container: EntryPointDependenciesImpl
    private val scope = MainScope()

    @Before
    fun setUp() {
        server = SiteServer()
        val app = RuntimeEnvironment.getApplication()
        app.getSharedPreferences(null as String?, Context.MODE_PRIVATE).edit().putString("launch_url", server.url).commit()
        screen = Robolectric.buildActivity(ModuleActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)).setup()
        activity = screen.get()
        container = EntryPointHolder.instance as EntryPointDependenciesImpl
        awaitUntil("the first tab's page") { shownPage()?.endsWith("/home/") == true && runCatching { head(0) }.isSuccess }
    }

    @After
    fun tearDown() {
        scope.cancel()
        server.close()
        GlobalContext.stopKoin()
    }

    private fun awaitUntil(what: String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        // The looper runs before each check, so what [done] saw still holds when the caller reads it.
        ShadowLooper.idleMainLooper()
        while (!done()) {
            check(System.currentTimeMillis() < end) { "no $what" }
            Thread.sleep(50)
            ShadowLooper.idleMainLooper()
        }
    }

    private fun shownWebView(): WebView? = activity.findViewById(R.id.web_view)

    private fun shownPage(): String? = shownWebView()?.let { shadowOf(it).lastLoadDataWithBaseURL?.baseUrl }

    /** The request on top of the tab's stack: a reload puts a new one in its place. */
    private fun head(tab: Int): ContentRequest {
        val state = container.contentPipelineController.contentStacks.value as PipelineState
        return state.pipelines[tab].pipelineContext.listFlow.value.last()
    }

    private fun tabBar() = activity.findViewById<ViewGroup>(R.id.bottom_navigation)!!.getChildAt(0) as BottomNavigationView

    @Test
    fun theOfflineBannersRetryReloadsThePageShown() {
        val before = head(0)
        // The banner's tap, as its binder runs it.
        scope.launch { RefreshConnectivityJob(container.provideConnectivityController())() }
        awaitUntil("a reload") { head(0) !== before }
        assertEquals(before.content.url, head(0).content.url)
        assertEquals(1, (container.contentPipelineController.contentStacks.value as PipelineState).pipelines[0].pipelineContext.listFlow.value.size)
    }

    @Test
    fun aPageThatAsksIsReloadedEachTimeItsTabIsShownAgain() {
        awaitUntil("the tabs' pages") { (0..2).all { runCatching { head(it) }.isSuccess } }
        val news = head(1)
        val messages = head(2)
        tabBar().selectedItemId = 1
        awaitUntil("the news tab") { shownPage()?.endsWith("/news/") == true }
        // The news page says nothing: shown, it stays as it was.
        assertSame(news, head(1))

        // The messages page asks to be reloaded each time it is shown.
        tabBar().selectedItemId = 2
        awaitUntil("a reload of the messages page") { head(2) !== messages }
        assertEquals(messages.content.url, head(2).content.url)
        assertSame(news, head(1))
    }

    @Test
    fun aTapOnTheShownTabAtItsFirstPageScrollsItsPageToTheTop() {
        val page = shownWebView()!!
        val request = head(0)
        page.scrollY = 240
        tabBar().selectedItemId = 0
        awaitUntil("the scroll to the top") { page.scrollY == 0 }
        // Nothing is loaded again.
        assertSame(request, head(0))
        assertSame(page, shownWebView())
    }

    @Test
    fun theShownPageHearsWhenTheScreenIsLeftAndShownAgain() {
        val page = shownWebView()!!
        screen.pause()
        awaitUntil("pagehide") { shadowOf(page).lastEvaluatedJavascript?.contains("pagehide") == true }
        screen.resume()
        awaitUntil("pageshow") { shadowOf(page).lastEvaluatedJavascript?.contains("pageshow") == true }
    }
}
