package app.site

import android.content.Context
import android.view.View
import android.view.ViewGroup
import app.api.SiteServer
import app.dependencies.EntryPointHolder
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.morganstanleysample.app.R
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import welbemex.tordelor.activity.ModuleActivity

/**
 * A site switch from the start (issue 7): a `kgo://site/<slot>/...` link asks the hello API of the
 * site of that slot in the sites list, and the screen shows that site's tabs.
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

    @Test
    fun aSiteSwitchLinkShowsTheTabsOfTheSiteOfItsSlot() {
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

            EntryPointHolder.instance.openUrl("kgo://site/2/news?_kgourl_siteswitch=2")

            idleUntil("the campus site's tabs") { titles() == listOf("Campus", "Map") }
            assertEquals(listOf("Campus", "Map"), titles())
            // Each new tab's stack holds its root page (the stack's list, which the tab shows).
            val tabs = EntryPointHolder.instance.getContentPipeline()
            idleUntil("the campus tabs' pages") {
                tabs.state.value.pipelines.map { it.pipelineContext.listFlow.value.firstOrNull()?.content?.url } ==
                    listOf(server.url + "/campus/home/", server.url + "/campus/map/")
            }
        }
    }
}
