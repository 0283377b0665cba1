package app.binding

import android.content.Context
import android.os.Looper
import android.webkit.WebView
import androidx.appcompat.app.AppCompatActivity
import app.api.SiteServer
import app.content.ContentRequest2
import app.content.stack.PageEntry
import app.dependencies.EntryPointDependenciesImpl
import app.dependencies.EntryPointHolder
import app.request.RequestOptions
import app.web.HttpRequestFactory
import app.web.JsInterceptionBridge
import app.bridge.JavaScriptCallbackPayload
import app.error.ErrorInfo
import com.morganstanleysample.app.R
import welbemex.tordelor.activity.ModuleActivity
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * A site page that the app's content presenter shows in its dialog over the main screen, bound
 * through the binders the application registers: where the page is scrolled to reaches its view
 * model, scroll to top puts it back at its top, and the app's answers to the page's script reach
 * the page.
 */
@RunWith(RobolectricTestRunner::class)
class WebContentPageTest {

    private val scope = MainScope()

    @After
    fun tearDown() = scope.cancel()

    @Test
    fun aShownPageScrollsToTopAndGetsTheAnswersToItsScript() = SiteServer().use { server ->
        val app = RuntimeEnvironment.getApplication()
        app.getSharedPreferences(null as String?, Context.MODE_PRIVATE).edit().putString("launch_url", server.url).commit()
        val activity = Robolectric.buildActivity(ModuleActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)).setup().get()
        val presenter = (EntryPointHolder.instance as EntryPointDependenciesImpl).getContentDisplayer()
        val url = server.url + "/news/"
        presenter.show(ContentRequest2(HttpRequestFactory.create(url), RequestOptions(url, null, null, false, 0), null, null, null, 0))

        val webView = awaitWebView(activity)
        assertTrue(shadowOf(webView).lastLoadDataWithBaseURL.data.contains("<h1>News</h1>"))
        val viewModel = (presenter.modalStackTracker.viewModelsCache.value.values.single() as PageEntry).currentContent.webViewModel

        // Scrolled down, the page is no longer at its top, where a pull would refresh it.
        webView.scrollY = 300
        idle()
        assertEquals(300, viewModel.pendingRequestCount)
        assertFalse(viewModel.idle.get())

        scope.launch { WebViewScrollToTopCoroutine(viewModel) }
        idle()
        assertEquals(0, webView.scrollY)
        assertTrue(viewModel.idle.get())

        // The page's script reaches the app as `interception`, and the app's answers reach the page's
        // callback as JSON: an error without title or message gives its code and an empty message.
        assertTrue(shadowOf(webView).getJavascriptInterface("interception") is JsInterceptionBridge)
        viewModel.javaScriptCallbacks.post(JavaScriptCallbackPayload(7, null, ErrorInfo(254)))
        idle()
        assertEquals("tordelor.nativeAPICallback(7, {\"code\":254,\"message\":\"\"}, null)", shadowOf(webView).lastEvaluatedJavascript)
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Waits (at most 30 s) until the dialog's web view has been given its page. */
    private fun awaitWebView(activity: AppCompatActivity): WebView {
        repeat(300) {
            idle()
            val webView = activity.supportFragmentManager.findFragmentByTag("content_dialog")?.view?.findViewById<WebView>(R.id.web_view)
            if (webView != null && shadowOf(webView).lastLoadDataWithBaseURL != null) return webView
            Thread.sleep(100)
        }
        throw AssertionError("no page in the dialog's web view")
    }
}
