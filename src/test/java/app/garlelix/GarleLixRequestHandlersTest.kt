package app.garlelix

import android.util.Log
import app.content.ContentRequest2
import app.content.handler.CompositeContentRequestHandler
import app.content.pipeline.ContentRequestResult
import app.request.RequestOptions
import app.web.HttpRequestFactory
import app.web.WebViewHost
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import timber.log.Timber

/** A page's calls to the app, through the page handlers as the container chains them. */
@RunWith(RobolectricTestRunner::class)
class GarleLixRequestHandlersTest {
    private val scope = CoroutineScope(Dispatchers.Main)
    private val opened = mutableListOf<WebViewHost>()
    /**
     * With no replay or buffer, a value emitted before the collector subscribes is lost; this is
     * why the test idles before sending.
     */
    private val pageStates = MutableSharedFlow<WebViewHost>()
    private val logged = mutableListOf<Pair<Int, String>>()
    /**
     * Records each log call as a priority and message pair, so the test can look for the
     * warn-level entry.
     */
    private val log = object : Timber.Tree() {
        override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
            logged += priority to message
        }
    }
    private val handlers = CompositeContentRequestHandler(
        listOf(
            GarleLixReadyRequestHandler(),
            GarleLixNavigationRequestHandler { opened += it },
            GarleLixLogRequestHandler(),
            PageStateChangeGarleLixContentRequestHandler(scope, pageStates),
        ),
    )

    @After
    fun tearDown() {
        scope.cancel()
        // Uproots the tree only when it was planted, since the second test never plants it.
        if (log in Timber.forest()) Timber.uproot(log)
    }

    private fun send(url: String): ContentRequestResult {
        val request = ContentRequest2(HttpRequestFactory.create(url), RequestOptions(url, null, null, false, 0))
        return handlers.handleContentRequest(request)
    }

    @Test
    fun eachCallOfThePageIsTakenByItsHandler() {
        Timber.plant(log)
        val changes = mutableListOf<WebViewHost>()
        scope.launch { pageStates.collect { changes += it } }
        shadowOf(android.os.Looper.getMainLooper()).idle()

        // Ready is consumed with nothing more to do, and the handler returns the Dropped
        // singleton.
        assertSame(ContentRequestResult.Dropped.INSTANCE, send("garlelix://ready"))
        send("garlelix://navigation?url=https%3A%2F%2Fsite.test%2Fnews")
        send("garlelix://log?level=warn&message=slow%20page")
        send("garlelix://page/statechange?url=https%3A%2F%2Fsite.test%2Fnews%3Fpage%3D2")
        shadowOf(android.os.Looper.getMainLooper()).idle()

        assertEquals(listOf("https://site.test/news"), opened.map { it.url() })
        assertTrue(logged.contains(Log.WARN to "slow page"))
        assertEquals("https://site.test/news?page=2", changes.single().getParameter("url"))
    }

    @Test
    fun otherLinksAreLeftToTheRestOfTheChain() {
        assertTrue(send("https://site.test/ready") is ContentRequestResult.NotHandled)
        assertTrue(send("garlelix://unknown/thing") is ContentRequestResult.NotHandled)
    }
}
