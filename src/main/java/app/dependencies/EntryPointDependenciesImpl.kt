package app.dependencies

import android.app.Application
import android.content.Context
import app.activity.ActivityLifecycleMonitor
import app.activity.ActivityOrientationLocker
import app.webview.ActivityWebViewPauseResume
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.GlobalScope

@OptIn(DelicateCoroutinesApi::class)
class EntryPointDependenciesImpl(application: Application) {

    @JvmField
    val context: Context = application.applicationContext

    val activityLifecycleMonitor: ActivityLifecycleMonitor by lazy { ActivityLifecycleMonitor() }

    /**
     * GlobalScope lives as long as the process, so nothing launched in it here is ever cancelled
     * by this class.
     */
    private val applicationScope: CoroutineScope = GlobalScope

    /**
     * The same scope, under the name the container's Java lambdas read.
     */
    @JvmField
    val coroutineScope: CoroutineScope = applicationScope

    init {
        val monitor = activityLifecycleMonitor
        // These collectors run for the life of the process.
        ActivityWebViewPauseResume(monitor, applicationScope)
    }

    /**
     * The monitor that the application registers for the activities' lifecycle callbacks.
     */
    fun getActivityMonitor(): ActivityLifecycleMonitor = activityLifecycleMonitor
}
