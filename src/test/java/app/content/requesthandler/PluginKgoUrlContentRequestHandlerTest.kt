package app.content.requesthandler

import android.content.ComponentName
import android.content.Intent
import app.content.ContentRequest2
import app.content.pipeline.ContentRequestResult
import app.content.pipeline.NavigationBlockReason
import app.dependencies.EntryPointDependenciesImpl
import app.dependencies.EntryPointHolder
import app.login.PluginRegistry
import app.plugin.ActivityPluginTarget
import app.plugin.KgoUrlResult
import app.request.RequestOptions
import app.web.HttpRequestFactory
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.yield
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import plugins.SamplePluginActivity
import plugins.SamplePluginService
import welbemex.tordelor.activity.ModuleActivity

@RunWith(RobolectricTestRunner::class)
class PluginKgoUrlContentRequestHandlerTest {

    private val main = Robolectric.buildActivity(ModuleActivity::class.java).setup().get()
    private val container: EntryPointDependenciesImpl = EntryPointHolder.instance
    /** Built as the container builds it for its handler chain. */
    private val handler = PluginKgoUrlContentRequestHandler(
        container.coroutineScope, container.activityLifecycleMonitor::getActivity, container::requestNativeContentFromPlugin
    )

    private fun request(link: String, url: String = link) =
        ContentRequest2(HttpRequestFactory.create(link), RequestOptions(url, null, null, false, null, null))

    /**
     * A plug-in link opens the activity plug-in over the main screen (request 45, the link's
     * parameters and the original link as extras); its answer (111 with a url) becomes a plug-in
     * result.
     */
    @Test
    fun opensTheActivityPluginAndTakesItsAnswer() = runBlocking {
        val link = "kgo://native_plugin/sampleactivity?_kgourl_version=2&q=a"
        assertEquals(ContentRequestResult.Dropped.INSTANCE, handler.handleContentRequest(request(link)))
        var started: org.robolectric.shadows.ShadowActivity.IntentForResult? = null
        val end = System.currentTimeMillis() + 5000
        while (started == null && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            started = shadowOf(main).nextStartedActivityForResult
            Thread.sleep(20)
        }
        assertEquals(45, started!!.requestCode)
        assertEquals(SamplePluginActivity::class.java.name, started.intent.component!!.className)
        assertEquals("a", started.intent.getStringExtra("q"))
        assertEquals(HttpRequestFactory.create(link).toUrlString(), started.intent.getStringExtra("originalKgoUrl"))

        val result = async { withTimeout(5000) { container.providePluginManager().pluginResults.first() } }
        yield()
        val plugin = Robolectric.buildActivity(SamplePluginActivity::class.java, started.intent).setup().get()
        ActivityPluginTarget.returnResult(plugin, HttpRequestFactory.create("http://127.0.0.1:8765/news"))
        shadowOf(main).receiveResult(started.intent, shadowOf(plugin).resultCode, shadowOf(plugin).resultIntent)
        assertEquals("http://127.0.0.1:8765/news", (result.await() as KgoUrlResult).resultUrl.url)
    }

    /** A link below the plug-in's version is not handled (plug-in not found) and opens nothing. */
    @Test
    fun linkBelowThePluginVersionIsNotHandled() {
        val result = handler.handleContentRequest(request("kgo://native_plugin/sampleactivity?_kgourl_version=1"))
        assertEquals(NavigationBlockReason.PluginNotFound.INSTANCE, (result as ContentRequestResult.NotHandled).reason)
        ShadowLooper.idleMainLooper()
        assertNull(shadowOf(main).nextStartedActivityForResult)
    }

    /**
     * The bound service plug-in is told when a host screen starts, and answers a native content
     * request for its link; the answer becomes a plug-in result.
     */
    @Test
    fun servicePluginIsToldOfHostStartsAndAnswersRequests() = runBlocking {
        // Android creates the bound service and hands its binder to the app's connection.
        val service = Robolectric.setupService(SamplePluginService::class.java)
        val target = PluginRegistry.pluginsByUrl["sampleservice"]!!
        target.connection.onServiceConnected(ComponentName(RuntimeEnvironment.getApplication(), SamplePluginService::class.java), service.onBind(Intent()))
        Robolectric.buildActivity(ModuleActivity::class.java).setup()
        assertEquals(1, service.hostStarts)

        val result = async { withTimeout(5000) { container.providePluginManager().pluginResults.first() } }
        yield()
        assertEquals(ContentRequestResult.Dropped.INSTANCE, handler.handleContentRequest(request("kgo://native_plugin/sampleservice", "http://127.0.0.1:8765/events")))
        assertEquals("http://127.0.0.1:8765/events", (result.await() as KgoUrlResult).resultUrl.url)
    }
}
