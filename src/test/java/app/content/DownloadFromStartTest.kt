package app.content

import android.app.DownloadManager
import android.content.Context
import android.content.Intent
import android.webkit.WebView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.FileProvider
import app.api.SiteServer
import com.morganstanleysample.app.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import welbemex.tordelor.activity.ModuleActivity
import java.io.File

/**
 * File download (issue 8, job 5) from the start: a download the first tab's page starts shows the
 * progress snackbar and goes to the DownloadManager; its completion broadcast opens the file
 * through the FileProvider, or tells the user when no app can open it or the download failed.
 */
@RunWith(RobolectricTestRunner::class)
class DownloadFromStartTest {

    /** FileProvider keeps each authority's roots in a static cache, which would outlive this test's data folder. */
    @After
    fun forgetFileProviderRoots() {
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
    }

    private fun waitFor(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (!condition()) {
            assertTrue("timed out waiting for $what", System.currentTimeMillis() < end)
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
    }

    @Test
    fun aPageDownloadIsFetchedAndOpenedElseTheUserIsTold() = SiteServer().use { server ->
        val app = RuntimeEnvironment.getApplication()
        app.getSharedPreferences(null as String?, Context.MODE_PRIVATE).edit().putString("launch_url", server.url).commit()
        val activity = Robolectric.buildActivity(ModuleActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)).setup().get()
        var webView: WebView? = null
        waitFor("the first tab's page") {
            webView = activity.findViewById(R.id.web_view)
            webView?.let { shadowOf(it).lastLoadDataWithBaseURL } != null
        }
        val manager = shadowOf(app.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager)

        /** The page starts a download of [name]. */
        fun start(name: String) =
            shadowOf(webView!!).downloadListener.onDownloadStart(server.url + "/files/" + name, "agent", "attachment", "", 3)

        /** The system fetches the requested one of [names] and broadcasts its completion; returns its name. */
        fun finish(vararg names: String, status: Int = DownloadManager.STATUS_SUCCESSFUL): String {
            var id = -1L
            waitFor("the download manager's request for ${names.joinToString(" or ")}") {
                id = (0L..100L).lastOrNull { manager.getRequest(it)?.let { r -> names.any { shadowOf(r).destination.path!!.endsWith("/$it") } } == true } ?: -1L
                id >= 0
            }
            val request = manager.getRequest(id)
            File(shadowOf(request).destination.path!!).apply { parentFile!!.mkdirs() }.writeBytes(byteArrayOf(1, 2, 3))
            shadowOf(request).setStatus(status)
            app.sendBroadcast(Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id))
            return File(shadowOf(request).destination.path!!).name
        }

        fun download(name: String, status: Int = DownloadManager.STATUS_SUCCESSFUL) {
            start(name)
            waitFor("the progress snackbar") {
                activity.findViewById<TextView>(R.id.snack_text)?.text == app.getString(R.string.downloading_progress_message)
            }
            finish(name, status = status)
        }

        fun opened(): Intent {
            var open: Intent? = null
            waitFor("a file to open") { shadowOf(app).nextStartedActivity?.also { open = it } != null }
            return open!!
        }

        // A PDF opens in the app that views it, through the app's FileProvider.
        download("report.pdf")
        val open = opened()
        assertEquals(Intent.ACTION_VIEW, open.action)
        assertEquals("${app.packageName}.FileAuthority", open.data!!.authority)
        assertEquals("application/pdf", open.type)
        assertTrue(open.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION != 0)

        // Two downloads at once: each completion opens its own file, and only once. They are fetched
        // one at a time, and which of the two the download manager gets first is not fixed.
        start("first.pdf")
        start("second.pdf")
        val taken = finish("first.pdf", "second.pdf")
        assertEquals(taken, opened().data!!.lastPathSegment)
        val other = if (taken == "first.pdf") "second.pdf" else "first.pdf"
        finish(other)
        assertEquals(other, opened().data!!.lastPathSegment)
        assertEquals(null, shadowOf(app).nextStartedActivity)

        // No app opens the file: the user is told so.
        shadowOf(app).checkActivities(true)
        download("data.xyz")
        waitFor("the error dialog") { ShadowDialog.getLatestDialog() is AlertDialog }
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(app.getString(R.string.error_no_app_to_handle_file_type), dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())

        // A download that fails: the user is told so.
        dialog.dismiss()
        download("lost.pdf", DownloadManager.STATUS_FAILED)
        waitFor("the failure's dialog") { ShadowDialog.getLatestDialog() !== dialog && ShadowDialog.getLatestDialog() is AlertDialog }
        val failure = ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message)!!.text.toString()
        assertEquals(app.getString(R.string.generic_error_description), failure)
    }
}
