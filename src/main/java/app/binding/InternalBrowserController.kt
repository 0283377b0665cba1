package app.binding

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import app.theme.InternalBrowserControlTheme
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * The internal browser's controls under a page shown in the app's browser: back, forward, refresh
 * and open in the device's browser, tinted by the site's theme. The controls ask for [actions];
 * the page's web view says which ones are [backEnabled], [forwardEnabled] and [refreshEnabled].
 */
class InternalBrowserController(controlTheme: Flow<InternalBrowserControlTheme?>) : ViewModel() {

    /** What the controls ask the page's web view to do. */
    enum class ControlAction { GO_BACK, GO_FORWARD, REFRESH, OPEN_IN_EXTERNAL_BROWSER }

    /** What happens to the screen the page is on. */
    enum class Event { START, STOP, DESTROY, RESUME }

    @JvmField
    val tintState: LiveData<InternalBrowserControlTheme?> = controlTheme.asLiveData()

    @JvmField
    val actions = MutableLiveData<ControlAction>()

    @JvmField
    val backEnabled = MutableLiveData(false)

    @JvmField
    val forwardEnabled = MutableLiveData(false)

    @JvmField
    val refreshEnabled = MutableLiveData(true)

    /** The page's title, its loading progress and whether it can be reloaded, for the controls. */
    val titleLiveData = MutableLiveData<String?>()

    val progressLiveData = MutableLiveData<Int>()

    /** Whether the page can be reloaded: the refresh button's enabled state. */
    val reloadLiveData: MutableLiveData<Boolean> get() = refreshEnabled

    /** The address of the page shown, which open in the device's browser opens. */
    @JvmField
    val pageUrl = MutableLiveData<String?>()

    /** The screen's lifecycle, which the page's web view follows. */
    val lifecycleEvents = MutableSharedFlow<Event>(extraBufferCapacity = 8)

    val activityResults: Flow<Event> get() = lifecycleEvents
}
