package app.plugin

import android.content.Intent
import app.dependencies.EntryPointHolder
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.yield
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import welbemex.tordelor.activity.ModuleActivity

@RunWith(RobolectricTestRunner::class)
class PluginActivityResultsTest {

    /**
     * The main screen's activity results reach the application's container; only an activity
     * plug-in's answer (45, 111 with url) becomes a plug-in result.
     */
    @Test
    fun pluginAnswerToTheMainScreenBecomesAKgoUrlResult() = runBlocking {
        val activity = Robolectric.buildActivity(ModuleActivity::class.java).setup().get()
        val container = EntryPointHolder.instance
        val result = async { withTimeout(5000) { container.providePluginManager().pluginResults.first() } }
        yield()
        val url = "http://127.0.0.1:8765/home"
        activity.onActivityResult(45, 0, Intent().putExtra("url", "$url/cancelled"))
        activity.onActivityResult(12, 111, Intent().putExtra("url", "$url/other"))
        activity.onActivityResult(45, 111, Intent().putExtra("url", url))
        assertEquals(url, (result.await() as KgoUrlResult).resultUrl.url)
    }
}
