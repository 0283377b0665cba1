/*
 * Starts the app as the launcher would, against a local site server, and checks the wiring of the
 * start: the application class, the launcher component, the site's answer to the container's
 * hello, and the main screen's toolbar and bottom-navigation views. The session controller's site
 * state is polled on the main looper until it is set or thirty seconds pass.
 */
package welbemex.tordelor.activity

import android.content.Context
import android.view.View
import app.api.SiteServer
import app.dependencies.EntryPointHolder
import com.morganstanleysample.app.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import welbemex.tordelor.application.TordelorApplication

/**
 * The start: the manifest's application and launcher, the container's hello to the site, and the
 * main screen's scaffold bound through the application's binder registry.
 */
@RunWith(RobolectricTestRunner::class)
class ModuleActivityTest {

    @Test
    fun startsAsTheManifestNamesItAndSaysHelloToTheSite() {
        SiteServer().use { server ->
            val app = RuntimeEnvironment.getApplication()
            // An is-check, so a subclass of TordelorApplication passes as well.
            assertTrue(app is TordelorApplication)
            // The stored launch URL, which the start prefers to the manifest's TordelorURL.
            app.getSharedPreferences(null as String?, Context.MODE_PRIVATE).edit().putString("launch_url", server.url).commit()
            val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
            // The launcher intent must resolve to ModuleActivity, so the manifest's launcher entry
            // is what this checks.
            assertEquals(ModuleActivity::class.java.name, launch.component!!.className)

            val activity = Robolectric.buildActivity(ModuleActivity::class.java, launch).setup().get()

            val sequencer = EntryPointHolder.instance.getSessionController()
            val end = System.currentTimeMillis() + 30_000
            while (sequencer.siteState.value == null && System.currentTimeMillis() < end) {
                ShadowLooper.idleMainLooper()
                Thread.sleep(50)
            }
            // Reads tabId from each entry of the hello's content array, in order, so both the set
            // of tabs and their order are checked.
            assertEquals(listOf("home", "news", "messaging"), sequencer.siteState.value?.json?.get("content")?.map { it.get("tabId").asText() })
            assertNotNull(activity.findViewById<View>(R.id.toolbar_container))
            assertNotNull(activity.findViewById<View>(R.id.bottom_navigation))
        }
    }
}
