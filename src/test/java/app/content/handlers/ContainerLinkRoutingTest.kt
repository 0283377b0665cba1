package app.content.handlers

import android.content.Context
import android.content.Intent
import android.content.pm.ResolveInfo
import android.net.Uri
import app.api.SiteServer
import app.content.ContentRequest2
import app.content.pipeline.ContentRequestResult
import app.content.pipeline.NavigationBlockReason
import app.dependencies.EntryPointHolder
import app.request.RequestOptions
import app.web.WebViewHost
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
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
 * Link routing (issue 8, job 3): links of each kind go through the handler chain of the first tab
 * as the container builds it for the started app, and each result reaches the caller.
 */
@RunWith(RobolectricTestRunner::class)
class ContainerLinkRoutingTest {

    private fun waitFor(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (!condition()) {
            assertTrue("timed out waiting for $what", System.currentTimeMillis() < end)
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
    }

    @Test
    fun eachKindOfLinkIsRoutedAndItsResultReachesTheCaller() {
        SiteServer().use { server ->
            val app = RuntimeEnvironment.getApplication()
            app.getSharedPreferences(null as String?, Context.MODE_PRIVATE).edit().putString("launch_url", server.url).commit()
            val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
            val activity = Robolectric.buildActivity(ModuleActivity::class.java, launch).setup().get()
            val container = EntryPointHolder.instance
            val tabs = container.getContentPipeline()
            waitFor("the tabs") { tabs.state.value.pipelines.size == 3 }
            waitFor("the site list") { container.getSessionController().sitesConfigs.value != null }
            val intake = tabs.state.value.pipelines[0].intake
            fun route(url: String) = intake.handleContentRequest(ContentRequest2(WebViewHost(url), RequestOptions(url)))
            val started = shadowOf(app)

            // A page of the site goes onto the tab's stack; a JSON call of its API is no page.
            val page = route("${server.url}/news/story")
            assertTrue("$page", page is ContentRequestResult.AddToContentStack)
            val json = route("${server.url}/api/data.json") as ContentRequestResult.NotHandled
            assertSame(NavigationBlockReason.None.INSTANCE, json.reason)

            // A link to another tab (kgo://web/<the tab's id>) switches to it.
            val newsTab = tabs.state.value.pipelines[1].pipelineContext.initialKey
            assertSame(ContentRequestResult.Dropped.INSTANCE, route("kgo://web/$newsTab"))
            waitFor("the news tab") { tabs.state.value.activePipelineIndex == 1 }

            // Contact and intent: links go to the device's apps; the intent: link only to
            // browsable activities, with no component of its own.
            assertSame(ContentRequestResult.Dropped.INSTANCE, route("tel:5551234"))
            assertEquals(Uri.parse("tel:5551234"), started.nextStartedActivity.data)
            assertSame(ContentRequestResult.Dropped.INSTANCE, route("intent://scan/#Intent;scheme=zxing;package=com.example.scanner;component=com.example.scanner/.Evil;end"))
            val intent = started.nextStartedActivity
            assertEquals("com.example.scanner", intent.`package`)
            assertTrue(intent.hasCategory(Intent.CATEGORY_BROWSABLE))
            assertEquals(null, intent.component)

            // A download link starts the download.
            assertSame(ContentRequestResult.Dropped.INSTANCE, route("${server.url}/files/report.pdf?_kgourl_download=1"))
            val downloads = shadowOf(app.getSystemService(Context.DOWNLOAD_SERVICE) as android.app.DownloadManager)
            waitFor("the download") { downloads.requestCount == 1 }

            // A native app link opens the app it names; a plug-in link starts the plug-in's activity.
            assertSame(ContentRequestResult.Dropped.INSTANCE, route("${server.url}/news/story?_kgourl_nativeappreference=spotify:track:2"))
            assertEquals(Uri.parse("spotify:track:2"), started.nextStartedActivity.data)
            assertSame(ContentRequestResult.Dropped.INSTANCE, route("kgo://native_plugin/sampleactivity?_kgourl_version=2&q=a"))
            var plugin: Intent? = null
            waitFor("the plug-in") {
                shadowOf(activity).nextStartedActivityForResult?.intent?.takeIf { it.component != null }?.also { plugin = it } != null
            }
            assertEquals("a", plugin!!.getStringExtra("q"))

            // The internal browser opens the page in the modal content dialog.
            assertSame(ContentRequestResult.Dropped.INSTANCE, route("${server.url}/news/story?_kgourl_nativebrowser=internal"))
            waitFor("the modal dialog") { activity.supportFragmentManager.findFragmentByTag("content_dialog") != null }

            // The external browser gets its link as a web view intent.
            assertSame(ContentRequestResult.Dropped.INSTANCE, route("https://example.com/outside?_kgourl_externalbrowser=1"))
            var browser: Intent? = null
            waitFor("the browser") { started.nextStartedActivity?.takeIf { it.data?.host == "example.com" }?.also { browser = it } != null }
            assertEquals(Intent.ACTION_VIEW, browser!!.action)

            // A link of another app's scheme is handled by that app, and comes back NotHandled
            // with its reason when no app takes it.
            val appLink = Intent(Intent.ACTION_VIEW, Uri.parse("spotify:track:1"))
            shadowOf(app.packageManager).addResolveInfoForIntent(appLink, ResolveInfo().apply {
                activityInfo = android.content.pm.ActivityInfo().apply { packageName = "com.spotify"; name = "Player" }
            })
            started.checkActivities(true)
            assertSame(ContentRequestResult.Handled.INSTANCE, route("spotify:track:1"))
            val unknown = route("nosuchapp:thing") as ContentRequestResult.NotHandled
            assertSame(NavigationBlockReason.UnableToOpenNativeUrl.INSTANCE, unknown.reason)
            started.checkActivities(false)

            // A site link with a slot of the site list switches the site.
            assertSame(ContentRequestResult.Dropped.INSTANCE, route("kgo://site/2/news?_kgourl_siteswitch=2"))
        }
    }
}
