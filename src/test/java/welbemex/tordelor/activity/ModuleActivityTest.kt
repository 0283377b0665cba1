package welbemex.tordelor.activity

import android.view.View
import com.morganstanleysample.app.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import welbemex.tordelor.application.TordelorApplication

/**
 * The start: the manifest's application and launcher, and the main screen's scaffold bound through
 * the application's binder registry.
 */
@RunWith(RobolectricTestRunner::class)
class ModuleActivityTest {

    @Test
    fun startsAsTheManifestNamesIt() {
        val app = RuntimeEnvironment.getApplication()
        assertTrue(app is TordelorApplication)
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        assertEquals(ModuleActivity::class.java.name, launch.component!!.className)

        val activity = Robolectric.buildActivity(ModuleActivity::class.java, launch).setup().get()

        assertNotNull(activity.findViewById<View>(R.id.toolbar_container))
        assertNotNull(activity.findViewById<View>(R.id.bottom_navigation))
    }
}
