/*
 * Signs in on SiteServer with a GET to /login?username=ann through the shared ApiClient, after
 * pointing SessionController at the global preferences. signedIn reads
 * response.authentication.isAuthenticated from hello.json. The tests show that
 * signOutCoroutine("main") ends the session only when the preference "logout-token-main" holds a
 * logout URL.
 */
package app.login.biometric

import app.api.SiteServer
import app.login.AppConfig
import app.network.ApiClient
import app.session.SessionController
import kotlinx.coroutines.runBlocking
import okhttp3.Request
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Sign-out of an authority with its logout token, against the stand-in site server. */
@RunWith(RobolectricTestRunner::class)
class SignOutTest {
    private val server = SiteServer()

    @Before
    fun setUp() {
        AppConfig.init(RuntimeEnvironment.getApplication())
        // signOutCoroutine reads its token through SessionController, so the controller is marked
        // initialized and given its preferences source before any test runs.
        SessionController.isInitialized = true
        SessionController.preferencesProvider = { AppConfig.getGlobalPreferences() }
        get("/login?username=ann")
    }

    @After
    fun tearDown() = server.close()

    /**
     * use closes the response after its body is read, and body!! requires the server to return a
     * body.
     */
    private fun get(path: String) =
        ApiClient.getClient().newCall(Request.Builder().url(server.url + path).build()).execute().use { it.body!!.string() }

    private fun signedIn() = JSONObject(get("/tordelor/hello.json")).getJSONObject("response")
        .getJSONObject("authentication").getBoolean("isAuthenticated")

    @Test
    fun signsOutWithTheLogoutToken() {
        // commit writes synchronously, so the token under "logout-token-" plus the authority
        // "main" exists before the sign-out reads it.
        AppConfig.getGlobalPreferences().edit().putString("logout-token-main", server.url + "/logout").commit()
        assertTrue(signedIn())

        runBlocking { signOutCoroutine("main") }

        assertFalse(signedIn())
    }

    @Test
    fun withoutLogoutTokenNothingIsSignedOut() {
        // With no token stored, the sign-out leaves the session authenticated.
        runBlocking { signOutCoroutine("main") }

        assertTrue(signedIn())
    }
}
