package app.push

import android.content.Context
import app.api.SiteServer
import app.dependencies.EntryPointHolder
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import welbemex.tordelor.activity.ModuleActivity
import welbemex.tordelor.notifications.TordelorFirebaseListenerService

@RunWith(RobolectricTestRunner::class)
class PushRegistrationTest {

    /**
     * The start registers the stored push token with the site once its hello names where, and a
     * new token that Firebase hands the messaging service later is registered too.
     */
    @Test
    fun storedAndNewTokensAreRegisteredWithTheSite() {
        SiteServer().use { server ->
            val app = RuntimeEnvironment.getApplication()
            app.getSharedPreferences(null as String?, Context.MODE_PRIVATE).edit().putString("launch_url", server.url).commit()
            val service = Robolectric.setupService(TordelorFirebaseListenerService::class.java)
            service.onNewToken("token-first")
            Robolectric.buildActivity(ModuleActivity::class.java).setup()

            assertTrue(awaitRegistration("\"deviceToken\":\"token-first\""))
            service.onNewToken("token-second")
            assertTrue(awaitRegistration("\"deviceToken\":\"token-second\""))
        }
    }

    /** Waits (at most 15 s) until the site's last registration answer, as the app keeps it, holds [text]. */
    private fun awaitRegistration(text: String): Boolean {
        val sequencer = EntryPointHolder.instance.getSessionController()
        val end = System.currentTimeMillis() + 30_000
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            val answer = sequencer.preferences.getValue("messagingRegistrationResponseJson") { it.replace(" ", "") }
            if (answer?.contains(text) == true) return true
            Thread.sleep(50)
        }
        return false
    }
}
