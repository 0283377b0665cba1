package app.plugin

import android.content.Intent
import app.activity.ActivityResult
import app.dependencies.EntryPointDependenciesImpl
import app.login.AppConfig
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.yield
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class PluginActivityResultsTest {

    /** Only an activity plug-in's answer (45, 111 with url) reaches the container's plug-in results. */
    @Test
    fun pluginAnswerBecomesAKgoUrlResult() = runBlocking {
        AppConfig.init(RuntimeEnvironment.getApplication())
        val container = EntryPointDependenciesImpl(RuntimeEnvironment.getApplication())
        val result = async { withTimeout(5000) { container.providePluginManager().pluginResults.first() } }
        yield()
        val url = "http://127.0.0.1:8765/home"
        container.provideMessageEvents().emit(ActivityResult(45, 0, Intent().putExtra("url", "$url/cancelled")))
        container.provideMessageEvents().emit(ActivityResult(12, 111, Intent().putExtra("url", "$url/other")))
        container.provideMessageEvents().emit(ActivityResult(45, 111, Intent().putExtra("url", url)))
        assertEquals(url, (result.await() as KgoUrlResult).resultUrl.url)
    }
}
