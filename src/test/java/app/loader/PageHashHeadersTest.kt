package app.loader

import android.content.Context
import app.api.SiteServer
import app.dependencies.EntryPointHolder
import app.web.WebViewHost
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** A loaded page's x-tordelor-page-*apihash headers make the app fetch what they say changed. */
@RunWith(RobolectricTestRunner::class)
class PageHashHeadersTest {
    private val application = RuntimeEnvironment.getApplication()

    private fun <T> await(flow: Flow<T>, test: (T) -> Boolean): T = runBlocking { withTimeout(30_000) { flow.first(test) } }

    @Test
    fun aPageWhoseUserMenuHashChangedMakesTheAppFetchTheMenusAgain() = SiteServer().use { server ->
        application.getSharedPreferences(null as String?, Context.MODE_PRIVATE).edit().putString("TordelorURL", server.url).commit()
        // The application's own container, as the main screen starts it.
        val dependencies = EntryPointHolder.instance
        dependencies.startContent()
        val sequencer = dependencies.getSessionController()
        assertNull(await(sequencer.menus) { it != null }!!.userMenu!!.displayName)

        // Signing in on the site changes its user menu; the next page the app loads says so.
        java.net.URL(server.url + "/login?username=ada").readText()
        runBlocking { WebContentLoadTask(WebViewHost(server.url + "/news/"), null, null).invoke(this) }

        assertEquals("Ada", await(sequencer.menus) { it?.userMenu?.displayName != null }!!.userMenu!!.displayName)
    }
}
