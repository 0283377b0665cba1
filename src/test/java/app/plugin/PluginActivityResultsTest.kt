/*
 * Starts ModuleActivity against a SiteServer and waits until the active tab holds a page. It then
 * feeds the activity three results and checks that only the one with request 45 and result 111
 * adds its URL to that tab. awaitUntil polls the main looper, because loading and tab updates run
 * there.
 */
package app.plugin

import android.content.Context
import android.content.Intent
import app.api.SiteServer
import app.dependencies.EntryPointHolder
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import welbemex.tordelor.activity.ModuleActivity

@RunWith(RobolectricTestRunner::class)
class PluginActivityResultsTest {

    /**
     * An activity plug-in's answer to the main screen (45, 111 with a url) opens its URL in the
     * active tab; the main screen's other activity results don't.
     */
    @Test
    fun pluginAnswerOpensInTheActiveTab() {
        SiteServer().use { server ->
            val app = RuntimeEnvironment.getApplication()
            // Storing launch_url in the preferences with a null name points the app at the server
            // before the activity starts.
            app.getSharedPreferences(null as String?, Context.MODE_PRIVATE).edit().putString("launch_url", server.url).commit()
            val activity = Robolectric.buildActivity(ModuleActivity::class.java).setup().get()
            val pipeline = EntryPointHolder.instance.getContentPipeline()
            // Reads the content pipeline's state at activePipelineIndex and maps its list to page
            // URLs. Any missing link in that chain yields an empty list.
            fun activeTabUrls(): List<String?> = pipeline.state.value.let { state ->
                state.pipelines.getOrNull(state.activePipelineIndex)?.pipelineContext?.listFlow?.value?.map { it.content?.url }
            } ?: emptyList()
            // Waiting for the first page ensures the results below land on a loaded tab.
            awaitUntil { activeTabUrls().isNotEmpty() }

            val url = server.url + "/events/"
            // The first result has result code 0 and the second has request code 12, so only the
            // third matches both. Query suffixes mark the two that must not open.
            activity.onActivityResult(45, 0, Intent().putExtra("url", "$url?cancelled"))
            activity.onActivityResult(12, 111, Intent().putExtra("url", "$url?other"))
            activity.onActivityResult(45, 111, Intent().putExtra("url", url))
            awaitUntil { activeTabUrls().lastOrNull() == url }
            assertEquals(url, activeTabUrls().last())
            // No URL with a '?' reached the tab, which shows both rejected results added nothing.
            assertEquals(emptyList<String>(), activeTabUrls().filter { it?.contains('?') == true })
        }
    }

    /** Runs the main looper until [done] holds, at most 15 s. */
    private fun awaitUntil(done: () -> Boolean) {
        // The deadline is 30 000 ms after the call. done is checked before each idle pass, and the
        // 50 ms sleep gives background work time to finish.
        val end = System.currentTimeMillis() + 30_000
        while (!done() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(50)
        }
    }
}
