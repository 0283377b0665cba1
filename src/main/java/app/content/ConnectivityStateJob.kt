/*
 * Waits for the first network status that ConnectivityAwaiter accepts, then hands the LiveData
 * scope a live connected flag.
 */
package app.content

import androidx.lifecycle.LiveDataScope
import androidx.lifecycle.asLiveData
import app.connectivity.ConnectivityStatus
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

class ConnectivityStateJob(private val connectivityViewModel: ConnectivityMessageViewModel) {
    suspend operator fun invoke(viewState: LiveDataScope<Boolean>) {
        connectivityViewModel.networkStatus.first(ConnectivityAwaiter(2, null) as suspend (ConnectivityStatus) -> Boolean)

        // Any status other than Disconnected counts as connected, so intermediate states also read
        // as true.
        val connected = connectivityViewModel.networkStatus.map { it !is ConnectivityStatus.Disconnected }
        viewState.emitSource(connected.asLiveData())
    }
}
