/*
 * Starts the launcher activity with no active network and pumps the main looper until an
 * AlertDialog is showing. It checks that dialog's title and positive button. It then fakes a
 * connected Wi-Fi network in the shadow ConnectivityManager and calls onAvailable on every network
 * callback registered with it. Finally it waits for that same dialog instance to close.
 */
package app.dependencies

import android.app.AlertDialog
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import app.api.SiteServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowNetwork
import org.robolectric.shadows.ShadowNetworkInfo
import welbemex.tordelor.activity.ModuleActivity

/** The app started without a network: the no-connection dialog, until the device is online. */
@RunWith(RobolectricTestRunner::class)
class NoConnectionDialogTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Shadow of the application's ConnectivityManager, through which the test sets the active
     * network and reaches the callbacks the app registered.
     */
    private val connectivity = shadowOf(app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager)

    /**
     * Pumps the main looper in 200 ms slices until done holds or 30 seconds pass; a timeout
     * returns quietly, and the assertions that follow report it.
     */
    private fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (!done() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(200, java.util.concurrent.TimeUnit.MILLISECONDS)
            Thread.sleep(20)
        }
    }

    /**
     * Null when no dialog has been shown yet or the latest one is not a platform AlertDialog.
     */
    private fun dialog(): AlertDialog? = ShadowDialog.getLatestDialog() as? AlertDialog

    @Test
    fun theStartWithoutNetworkShowsTheNoConnectionDialogUntilTheDeviceIsOnline() = SiteServer().use { server ->
        connectivity.setActiveNetworkInfo(null)
        app.getSharedPreferences(null as String?, Context.MODE_PRIVATE).edit().putString("launch_url", server.url).commit()
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        Robolectric.buildActivity(ModuleActivity::class.java, intent).setup()

        idleUntil { dialog()?.isShowing == true }
        // Kept so the later wait watches this instance rather than whichever dialog is latest by
        // then.
        val dialog = dialog()!!
        assertTrue(dialog.isShowing)
        assertEquals("No internet connection", shadowOf(dialog).title.toString())
        assertEquals("Settings", dialog.getButton(AlertDialog.BUTTON_POSITIVE).text.toString())

        // Back online: the dialog closes.
        val network = ShadowNetwork.newInstance(1)
        // The network info is set before the callbacks fire, so anything they query already sees a
        // connected Wi-Fi network.
        connectivity.setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED))
        connectivity.networkCallbacks.forEach { it.onAvailable(network) }
        idleUntil { !dialog.isShowing }
        assertFalse(dialog.isShowing)
    }
}
