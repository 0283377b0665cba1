/*
 * Builds the internal browser's control bar from its inflater inside a plain activity, binds it to
 * an InternalBrowserController through the binder kept in the Koin registry, and checks both
 * directions of the binding. State goes from the controller into the buttons' enabled states and
 * tints once the main looper runs. Clicks come back out as ControlAction values on the
 * controller's actions, recorded in click order. The scope given to bind lives until tearDown
 * cancels it, and Koin is stopped there as well.
 */
package app.binding

import android.os.Looper
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import app.login.EighthSupplierFactory
import app.theme.InternalBrowserControlTheme
import app.viewbinding.BinderRegistry
import app.viewbinding.ViewBinder
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableStateFlow
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ui.binding.BrowserControlBinding

/** The internal browser's controls on their real layout, through the binder the registry holds. */
@RunWith(RobolectricTestRunner::class)
class InternalBrowserControlsTest {

    /**
     * Scope handed to bind below; cancelling it in tearDown ends whatever the binding launched in
     * it.
     */
    private val scope = MainScope()

    @After
    fun tearDown() {
        scope.cancel()
        // Stopping the global Koin context lets the next test's application start its own without
        // finding one already running.
        GlobalContext.stopKoin()
    }

    @Test
    fun controlsFollowThePageAndAskForActions() {
        val activity = Robolectric.setupActivity(AppCompatActivity::class.java)
        // Koin is the application's: its start opens it.
        val registry = GlobalContext.get().get<BinderRegistry>()
        // The registry holds factories under their general function type, so the cast is needed to
        // store the supplier factory for the controller's class; the map put replaces any factory
        // already there.
        @Suppress("UNCHECKED_CAST")
        registry.bindings[InternalBrowserController::class.java] = EighthSupplierFactory.INSTANCE as () -> ViewBinder<*, *>
        val frame = FrameLayout(activity)
        activity.setContentView(frame)
        // The true argument attaches the control layout to the frame, so the returned binding's
        // buttons are live views in the activity.
        val controls = InternalBrowserControlInflater.INFLATER.invoke(activity.layoutInflater, frame, true) as BrowserControlBinding
        // The theme's values can be told apart: the asserts below expect the first as the back
        // button's tint and the fourth as the refresh button's.
        val controller = InternalBrowserController(MutableStateFlow(InternalBrowserControlTheme(1, 2, 3, 4, 0xFF202020.toInt(), "dark")))
        // Takes the factory just stored, makes a binder and binds the controls to the controller
        // in scope.
        registry.bindings.getValue(InternalBrowserController::class.java)().bind(scope, controls, controller)
        controller.backEnabled.value = true
        // Work the binding posts to the main looper reaches the buttons only when the looper runs
        // it.
        shadowOf(Looper.getMainLooper()).idle()

        // Back follows backEnabled as set above; forward was never set and stays off, while
        // refresh is on without being set.
        assertTrue(controls.backButton.isEnabled)
        assertFalse(controls.forwardButton.isEnabled)
        assertTrue(controls.refreshButton.isEnabled)
        assertEquals(1, controls.backButton.imageTintList!!.defaultColor)
        assertEquals(4, controls.refreshButton.imageTintList!!.defaultColor)

        val asked = mutableListOf<InternalBrowserController.ControlAction>()
        // observeForever needs no lifecycle owner, so every action emitted from here on is
        // recorded.
        controller.actions.observeForever { asked += it }
        // Idling after each click delivers its action before the next click, so the list keeps the
        // click order.
        controls.backButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        controls.refreshButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        controls.openExternalButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(
            listOf(
                InternalBrowserController.ControlAction.GO_BACK, InternalBrowserController.ControlAction.REFRESH,
                InternalBrowserController.ControlAction.OPEN_IN_EXTERNAL_BROWSER,
            ),
            asked,
        )
    }
}
