package app.content

import androidx.lifecycle.LiveDataScope
import kotlin.coroutines.Continuation

/** The block of the offline banner's live data: whether the device is connected, once known. */
class NetworkStatusLiveDataJob(
    private val viewModel: ConnectivityMessageViewModel,
    @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?,
) : suspend LiveDataScope<Boolean>.() -> Unit {
    override suspend fun invoke(scope: LiveDataScope<Boolean>) = ConnectivityStateJob(viewModel)(scope)
}
