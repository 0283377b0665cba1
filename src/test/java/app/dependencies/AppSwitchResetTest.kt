/*
 * Starts the launcher activity against a local site server and waits until the content pipeline
 * holds a pipeline. It then writes a preference, a cookie and the stored launch URL, and sends an
 * `app:` link through the holder's openUrl. It polls until the launch URL is gone and checks that
 * all three were cleared. The work that setup and openUrl trigger runs on the Robolectric main
 * looper, so the test pumps that looper while it waits.
 */
package app.dependencies

import android.content.Context
import android.webkit.CookieManager
import app.api.SiteServer
import app.content.PipelineState
import app.login.AppConfig
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import welbemex.tordelor.activity.ModuleActivity
import java.util.concurrent.TimeUnit

/** An app switch (`app:` link) from the start clears the app's data before the new app's site is asked for. */
@RunWith(RobolectricTestRunner::class)
class AppSwitchResetTest {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * Pumps the main looper in 200 ms slices until done returns true or 30 seconds pass; a timeout
     * returns quietly, and the assertions that follow report it.
     */
    private fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (!done() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS)
            Thread.sleep(20)
        }
    }

    private val tabs: PipelineState get() = EntryPointHolder.instance.getContentPipeline().state.value

    @Test
    fun anAppSwitchClearsPreferencesCookiesAndTheStoredUrlsFirst() = SiteServer().use { server ->
        val stored = app.getSharedPreferences(null as String?, Context.MODE_PRIVATE)
        stored.edit().putString("launch_url", server.url).commit()
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        Robolectric.buildActivity(ModuleActivity::class.java, intent).setup()
        // Waits for the start to reach its content, so the data written next is in place before
        // the switch.
        idleUntil { tabs.pipelines.isNotEmpty() }
        AppConfig.getDefaultPreferences().edit().putString("site_note", "kept?").commit()
        CookieManager.getInstance().setCookie(server.url, "session=abc")

        EntryPointHolder.instance.openUrl("app:" + server.url + "/other/")
        // Polls only on the launch URL; the preference and cookie checks below run once it is
        // gone.
        idleUntil { stored.getString("launch_url", null) == null }

        assertNull(stored.getString("launch_url", null))
        assertNull(AppConfig.getDefaultPreferences().getString("site_note", null))
        assertNull(CookieManager.getInstance().getCookie(server.url))
    }
}
