/*
 * Turns the view model's settings LiveData into a flow and hands each settings value to ApiResult
 * on the main dispatcher. run() suspends for as long as it collects, so it needs its own
 * coroutine.
 */
package app.binding

import app.web.WebViewSettings
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.FlowCollector
import androidx.lifecycle.asFlow

class ConfigWatchCoroutine(
    private val viewModel: WebViewViewModel
) {
    class ConfigCollector(
        private val viewModel: WebViewViewModel
    ) : FlowCollector<WebViewSettings> {
        override suspend fun emit(value: WebViewSettings) {
            // ApiResult runs on the main thread, whatever dispatcher the collecting coroutine
            // uses.
            withContext(Dispatchers.Main) {
                viewModel.ApiResult(value)
            }
        }
    }

    suspend fun run() {
        viewModel.configLiveData
            .asFlow()
            .collect(ConfigCollector(viewModel))
    }
}
