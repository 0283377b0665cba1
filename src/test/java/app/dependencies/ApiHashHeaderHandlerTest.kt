package app.dependencies

import app.api.ApiResult
import app.login.AppConfig
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** A page's x-tordelor-page-*apihash headers reach the sequencer's kept hashes, which start the menus' and site config's fetches. */
@RunWith(RobolectricTestRunner::class)
class ApiHashHeaderHandlerTest {
    @Test
    fun pageHeadersReplaceOnlyTheHashesTheyName() {
        AppConfig.init(RuntimeEnvironment.getApplication())
        val dependencies = EntryPointDependenciesImpl(RuntimeEnvironment.getApplication())
        val sequencer = dependencies.getSessionController()
        val kept = ApiResult.SuccessResult("deploy", "nav", "user", "config", "login")
        sequencer.generalApiResponse.value = kept
        runBlocking { withTimeout(5_000) { sequencer.apiResponseState.first { it == kept } } }

        ApiHashHeaderHandler(dependencies).invoke(mapOf("X-Tordelor-Page-UserMenuApiHash" to listOf("old", "new"), "Other" to listOf("x")))

        assertEquals(ApiResult.SuccessResult("deploy", "nav", "new", "config", "login"), sequencer.generalApiResponse.value)
    }
}
