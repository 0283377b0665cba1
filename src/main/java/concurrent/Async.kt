package concurrent

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.launchIn

/** Runs flows in the background, on the app's own scope. */
object Async {
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    /** Collects [flow] on the background scope; the returned job stops it. */
    fun launch(flow: Flow<*>): Job = flow.launchIn(scope)
}
