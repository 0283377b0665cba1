package app.dependencies

import app.api.ContentSourceList
import app.api.SiteServer
import app.login.AppConfig
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class EntryPointDependenciesImplTest {

    /** The start's hello: the container posts the start URL's site and the sequencer fetches it. */
    @Test
    fun startContentSendsTheHelloToTheStartSite() {
        SiteServer().use { server ->
            val application = RuntimeEnvironment.getApplication()
            AppConfig.init(application)
            // The stored launch URL, which the start prefers to the manifest's TordelorURL.
            application.getSharedPreferences(null as String?, 0).edit().putString("launch_url", server.url).commit()
            val container = EntryPointDependenciesImpl(application)

            container.startContent()

            val payload = runBlocking {
                withTimeout(30_000) { container.getSessionController().siteState.first { it != null } }
            }
            assertEquals(listOf("home", "news", "messaging"), (payload!!.content as ContentSourceList).items.map { it.tabId })
        }
    }
}
