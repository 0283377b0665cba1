/*
 * Launches the launcher activity against a local SiteServer and polls for up to 30 seconds until
 * the window holds a visible menu_link_icon ImageView with a drawable. Between checks it idles the
 * main looper and sleeps 50 ms. views() flattens the tree under the decor view, each view before
 * its descendants, so the search covers the whole window.
 */
package app.binding

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import app.api.SiteServer
import com.morganstanleysample.app.R
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import welbemex.tordelor.activity.ModuleActivity

/** The site's images that its menus name load from the start (the drawer's Home link icon, /images/home.png). */
@RunWith(RobolectricTestRunner::class)
class SiteImagesStartTest {
    /**
     * The result includes view itself; a view that is not a ViewGroup adds only itself.
     */
    private fun views(view: View): List<View> =
        listOf(view) + ((view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { views(group.getChildAt(it)) } } ?: emptyList())

    @Test
    fun theDrawersLinkIconLoadsFromTheSite() = SiteServer().use { server ->
        val app = RuntimeEnvironment.getApplication()
        app.getSharedPreferences(null as String?, Context.MODE_PRIVATE).edit().putString("launch_url", server.url).commit()
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val activity = Robolectric.buildActivity(ModuleActivity::class.java, launch).setup().get()
        fun icon() = views(activity.window.decorView)
            .firstOrNull { it.id == R.id.menu_link_icon && it.visibility == View.VISIBLE && (it as ImageView).drawable != null }
        // A timeout only ends the loop; the final assertNotNull reports it.
        val end = System.currentTimeMillis() + 30_000
        while (icon() == null && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(50)
        }

        assertNotNull(icon())
    }
}
