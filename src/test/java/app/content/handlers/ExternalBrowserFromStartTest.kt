package app.content.handlers

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.content.pm.ServiceInfo
import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebView
import app.api.SiteServer
import app.browser.AppUtils
import com.morganstanleysample.app.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import welbemex.tordelor.activity.ModuleActivity

/**
 * Link routing (issue 8, job 3) from the start: a link of the first tab's page that asks for the
 * external browser embedded opens a custom tab of the device's browser that offers them, in the
 * site theme's bar colour, and the device's browser when none offers them.
 */
@RunWith(RobolectricTestRunner::class)
class ExternalBrowserFromStartTest {

    private val app = RuntimeEnvironment.getApplication()

    /** The app keeps the custom tabs browser it found for the process; later tests' devices have none. */
    @After
    fun forgetTheBrowser() {
        AppUtils.cachedPackageName = null
    }

    private fun waitFor(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (!condition()) {
            assertTrue("timed out waiting for $what", System.currentTimeMillis() < end)
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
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

    /** Starts the app on [server] and gives the first tab's web view once its page is loaded. */
    private fun start(server: SiteServer): WebView {
        app.getSharedPreferences(null as String?, Context.MODE_PRIVATE).edit().putString("launch_url", server.url).commit()
        val activity = Robolectric.buildActivity(ModuleActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)).setup().get()
        var page: WebView? = null
        waitFor("the first tab's page") {
            page = activity.findViewById(R.id.web_view)
            page?.let { shadowOf(it).lastLoadDataWithBaseURL } != null
        }
        return page!!
    }

    @Test
    fun anEmbeddedExternalLinkOpensACustomTabInTheSiteBarColourElseTheBrowser() = SiteServer().use { server ->
        val page = start(server)
        val link = "https://example.com/doc?_kgourl_externalbrowser=1&_kgourl_nativebrowser=external_embedded"
        fun opened(): Intent {
            var intent: Intent? = null
            waitFor("the browser") { shadowOf(app).nextStartedActivity?.takeIf { it.data?.host == "example.com" }?.also { intent = it } != null }
            return intent!!
        }

        // No browser offers custom tabs: the link goes to the device's browser.
        assertTrue(tap(page, link))
        val plain = opened()
        assertEquals(null, plain.`package`)
        assertTrue(plain.hasCategory(Intent.CATEGORY_BROWSABLE))

        // The device's browser offers them: a custom tab of that browser, in the site's bar colour.
        val packages = shadowOf(app.packageManager)
        packages.addResolveInfoForIntent(Intent(Intent.ACTION_VIEW, Uri.parse("http://www.example.com")), ResolveInfo().apply {
            activityInfo = ActivityInfo().apply { packageName = "com.example.browser"; name = "Browser" }
        })
        packages.addResolveInfoForIntent(Intent("android.support.customtabs.action.CustomTabsService").setPackage("com.example.browser"), ResolveInfo().apply {
            serviceInfo = ServiceInfo().apply { packageName = "com.example.browser"; name = "Tabs" }
        })
        assertTrue(tap(page, link))
        val tab = opened()
        assertEquals("com.example.browser", tab.`package`)
        assertTrue(tab.extras!!.containsKey("android.support.customtabs.extra.SESSION"))
        assertEquals(0xFF12355B.toInt(), tab.getIntExtra("android.support.customtabs.extra.TOOLBAR_COLOR", 0))
    }
}
