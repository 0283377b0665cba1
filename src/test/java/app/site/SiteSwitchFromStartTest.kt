package app.site

import android.content.Context
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.api.SiteServer
import app.dependencies.EntryPointHolder
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.morganstanleysample.app.R
import content.modal.ContentDialogFragment
import java.io.File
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

/**
 * A site switch from the start (issues 7 and 24): the user menu's site selector opens in the
 * dialog, whose page lists the sites of the sites list as `kgo://site/<slot>/` links; a tap on
 * one asks the hello API of the site of that slot, the screen shows that site's tabs and the
 * dialog closes.
 */
@RunWith(RobolectricTestRunner::class)
class SiteSwitchFromStartTest {

    @After
    fun tearDown() {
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

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** A tap on a link to [url] in [webView]'s page. */
    private fun tap(webView: WebView, url: String) = shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, object : WebResourceRequest {
        override fun getUrl() = Uri.parse(url)
        override fun isForMainFrame() = true
        override fun isRedirect() = false
        override fun hasGesture() = true
        override fun getMethod() = "GET"
        override fun getRequestHeaders() = emptyMap<String, String>()
    })

    @Test
    fun theSiteSelectorsLinkShowsTheTabsOfTheSiteOfItsSlot() {
        SiteServer().use { server ->
            // The campus site here asks no location of its visitors.
            File(server.data, "campus.json").let { it.writeText(it.readText().replace("\"requiresLocation\": true", "\"requiresLocation\": false")) }
            val app = RuntimeEnvironment.getApplication()
            app.getSharedPreferences(null as String?, Context.MODE_PRIVATE).edit().putString("launch_url", server.url).commit()
            val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
            val activity = Robolectric.buildActivity(ModuleActivity::class.java, launch).setup().get()
            fun bar() = activity.findViewById<View>(R.id.bottom_navigation)
                .let { it as? BottomNavigationView ?: ((it as ViewGroup).getChildAt(0) as? BottomNavigationView) }
            fun titles() = bar()?.menu?.let { menu -> (0 until menu.size()).map { menu.getItem(it).title.toString() } }
            idleUntil("the site's tabs") { titles() == listOf("Home", "News", "Messages") }
            idleUntil("the site list") { EntryPointHolder.instance.getSessionController().sitesConfigs.value != null }

            // The user menu's "Switch site" opens the site selector in the dialog.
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
            val links = Regex("href=\"(kgo://site/[^\"]*)\">([^<]*)<").findAll(shadowOf(page!!).lastLoadDataWithBaseURL.data)
                .associate { it.groupValues[2] to it.groupValues[1] }
            assertEquals(listOf("Tordelor", "Tordelor Campus"), links.keys.toList())

            assertTrue(tap(page!!, links.getValue("Tordelor Campus")))

            idleUntil("the campus site's tabs") { titles() == listOf("Campus", "Map") }
            assertEquals(listOf("Campus", "Map"), titles())
            // Each new tab's stack holds its root page (the stack's list, which the tab shows).
            val tabs = EntryPointHolder.instance.getContentPipeline()
            idleUntil("the campus tabs' pages") {
                tabs.state.value.pipelines.map { it.pipelineContext.listFlow.value.firstOrNull()?.content?.url } ==
                    listOf(server.url + "/campus/home/", server.url + "/campus/map/")
            }
            // The selector closed with the switch.
            idleUntil("the dialog to close") { ContentDialogFragment.findInstance(activity) == null }
            assertNull(ContentDialogFragment.findInstance(activity))
        }
    }
}
