package app.content.requesthandler

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import app.api.SiteServer
import app.content.ContentRequest2
import app.dependencies.EntryPointDependenciesImpl
import app.dependencies.EntryPointHolder
import app.login.PluginRegistry
import app.plugin.ActivityPluginTarget
import app.request.RequestOptions
import app.web.HttpRequestFactory
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowActivity
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import plugins.SamplePluginActivity
import plugins.SamplePluginService
import welbemex.tordelor.activity.ModuleActivity

/** Plug-in links that the main screen's active tab is asked to open, through its handler chain. */
@RunWith(RobolectricTestRunner::class)
class PluginKgoUrlContentRequestHandlerTest {

    private val server = SiteServer()
    private val screen = Robolectric.buildActivity(ModuleActivity::class.java)
    private val main: ModuleActivity
    private val container: EntryPointDependenciesImpl

    init {
        val app = RuntimeEnvironment.getApplication()
        app.getSharedPreferences(null as String?, Context.MODE_PRIVATE).edit().putString("launch_url", server.url).commit()
        main = screen.setup().get()
        container = EntryPointHolder.instance
        awaitUntil { activeTabUrls().isNotEmpty() }
    }

    @After
    fun stop() = server.close()

    private fun activeTabUrls(): List<String?> = container.getContentPipeline().state.value.let { state ->
        state.pipelines.getOrNull(state.activePipelineIndex)?.pipelineContext?.listFlow?.value?.map { it.content?.url }
    } ?: emptyList()

    private fun open(link: String, url: String = link) = container.getContentPipeline().addContentRequestToPipeline(
        ContentRequest2(HttpRequestFactory.create(link), RequestOptions(url, null, null, false, null, null))
    )

    /** Runs the main looper until [done] holds, at most 10 s. */
    private fun awaitUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (!done() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
    }

    /**
     * A plug-in link opens the activity plug-in over the main screen (request 45, the link's
     * parameters and the original link as extras); its answer (111 with a url) opens in the tab.
     */
    @Test
    fun opensTheActivityPluginAndTakesItsAnswer() {
        val link = "kgo://native_plugin/sampleactivity?_kgourl_version=2&q=a"
        open(link)
        var started: ShadowActivity.IntentForResult? = null
        awaitUntil { shadowOf(main).nextStartedActivityForResult?.also { started = it } != null }
        assertEquals(45, started!!.requestCode)
        assertEquals(SamplePluginActivity::class.java.name, started!!.intent.component!!.className)
        assertEquals("a", started!!.intent.getStringExtra("q"))
        assertEquals(HttpRequestFactory.create(link).toUrlString(), started!!.intent.getStringExtra("originalKgoUrl"))

        val plugin = Robolectric.buildActivity(SamplePluginActivity::class.java, started!!.intent).setup().get()
        ActivityPluginTarget.returnResult(plugin, HttpRequestFactory.create(server.url + "/news/"))
        shadowOf(main).receiveResult(started!!.intent, shadowOf(plugin).resultCode, shadowOf(plugin).resultIntent)
        awaitUntil { activeTabUrls().lastOrNull() == server.url + "/news/" }
        assertEquals(server.url + "/news/", activeTabUrls().last())
    }

    /**
     * A plug-in link asked for while the main screen is in the background waits for a host screen:
     * the plug-in starts when the main screen comes back.
     */
    @Test
    fun activityPluginWaitsForTheHostScreen() {
        screen.pause().stop()
        open("kgo://native_plugin/sampleactivity?_kgourl_version=2")
        repeat(25) { ShadowLooper.idleMainLooper(); Thread.sleep(20) }
        assertNull(shadowOf(main).nextStartedActivityForResult)

        screen.restart().resume()
        var started: ShadowActivity.IntentForResult? = null
        awaitUntil { shadowOf(main).nextStartedActivityForResult?.also { started = it } != null }
        assertEquals(45, started!!.requestCode)
    }

    /** A link below the plug-in's version opens nothing; the user is told the feature is not there. */
    @Test
    fun linkBelowThePluginVersionIsNotOpened() {
        open("kgo://native_plugin/sampleactivity?_kgourl_version=1")
        awaitUntil { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("This feature is not available in the app.", ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(main).nextStartedActivityForResult)
    }

    /**
     * The bound service plug-in is told when a host screen starts, and answers a native content
     * request for its link: the answer opens in the tab.
     */
    @Test
    fun servicePluginIsToldOfHostStartsAndAnswersRequests() {
        // Android creates the bound service and hands its binder to the app's connection.
        val service = Robolectric.setupService(SamplePluginService::class.java)
        val target = PluginRegistry.pluginsByUrl["sampleservice"]!!
        target.connection.onServiceConnected(ComponentName(RuntimeEnvironment.getApplication(), SamplePluginService::class.java), service.onBind(Intent()))
        Robolectric.buildActivity(ModuleActivity::class.java).setup()
        assertEquals(1, service.hostStarts)

        open("kgo://native_plugin/sampleservice", server.url + "/events/")
        awaitUntil { activeTabUrls().lastOrNull() == server.url + "/events/" }
        assertEquals(server.url + "/events/", activeTabUrls().last())
    }
}
