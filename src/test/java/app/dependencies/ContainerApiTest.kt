/*
 * Builds the dependency container directly, without an activity, and reads the session
 * controller's state flows. The first test points the TordelorURL preference at a local site
 * server and starts content. It then waits in turn for the site state, site config and menus to
 * become non-null. The second test seeds the general API response and checks that
 * ApiHashHeaderHandler replaces only the hash a page header names.
 */
package app.dependencies

import android.content.Context
import app.api.ApiResult
import app.api.SiteServer
import app.login.AppConfig
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The site's API as the container starts and feeds it. */
@RunWith(RobolectricTestRunner::class)
class ContainerApiTest {
    private val application = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() = AppConfig.init(application)

    /**
     * Blocks until the flow emits a value that passes test, failing after 30 seconds.
     */
    private fun <T> await(flow: Flow<T>, test: (T) -> Boolean): T = runBlocking { withTimeout(30_000) { flow.first(test) } }

    @Test
    fun theStartAsksHelloOfTheConfiguredSiteThenItsSiteConfigAndMenus() = SiteServer().use { server ->
        application.getSharedPreferences(null as String?, Context.MODE_PRIVATE).edit().putString("TordelorURL", server.url).commit()
        val dependencies = EntryPointDependenciesImpl(application)

        dependencies.startContent()

        val sequencer = dependencies.getSessionController()
        // The site state's appUrl is the configured URL with a trailing slash added.
        assertEquals(server.url + "/", await(sequencer.siteState) { it != null }!!.appUrl)
        assertEquals(0xFF12355B.toInt(), await(sequencer.siteConfig) { it != null }!!.siteTheme.topNavigationBarTheme.backgroundColor)
        assertEquals("Tordelor", await(sequencer.menus) { it != null }!!.navigationMenu!!.title)
    }

    @Test
    fun pageHeadersReplaceOnlyTheHashesTheyName() {
        val dependencies = EntryPointDependenciesImpl(application)
        val sequencer = dependencies.getSessionController()
        val kept = ApiResult.SuccessResult("deploy", "nav", "user", "config", "login")
        sequencer.generalApiResponse.value = kept
        // Waits until the seeded value reaches apiResponseState, so the handler starts from these
        // five known hashes.
        runBlocking { withTimeout(30_000) { sequencer.apiResponseState.first { it == kept } } }

        // The user-menu header carries "old" then "new", and the expected result takes "new". The
        // unrelated "Other" header leaves the other four hashes unchanged.
        ApiHashHeaderHandler(dependencies).invoke(mapOf("X-Tordelor-Page-UserMenuApiHash" to listOf("old", "new"), "Other" to listOf("x")))

        assertEquals(ApiResult.SuccessResult("deploy", "nav", "new", "config", "login"), sequencer.generalApiResponse.value)
    }
}
