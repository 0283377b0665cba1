/*
 * Starts two collectors in a caller's scope. One passes each URL from urlLiveData to the loader
 * while the filter accepts the config. The other copies each page state's title, progress and
 * reload visibility into the browser controller's LiveData. initialize launches both and returns
 * at once, and they keep running until the scope is cancelled.
 */
package app.binding

import app.binding.InternalBrowserController as ControlViewModel

import app.web.WebViewSettings as WebConfig
import app.web.WebPageState
import androidx.lifecycle.asFlow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.FlowCollector

class WebViewModelInitializer(
    private val viewModel: WebViewViewModel,
    private val filter: (WebConfig) -> Boolean,
    private val config: WebConfig,
    private val loader: suspend (String) -> Unit,
    private val binding: ControlViewModel
) {

    class UrlLoadCoroutine(
        private val viewModel: WebViewViewModel,
        private val filter: (WebConfig) -> Boolean,
        private val config: WebConfig,
        private val loader: suspend (String) -> Unit
    ) {
        class FilteredUrlCollector(
            private val filter: (WebConfig) -> Boolean,
            private val config: WebConfig,
            private val loader: suspend (String) -> Unit
        ) : FlowCollector<String> {
            /**
             * The filter is checked against the same config instance for every URL, so only the
             * filter's own logic or changes inside that object can change the outcome.
             */
            override suspend fun emit(value: String) {
                // Only forward the URL while the predicate accepts the current config
                if (filter(config)) {
                    loader(value)
                }
            }
        }

        suspend fun run() {
            viewModel.urlLiveData
                .asFlow()
                .collect(FilteredUrlCollector(filter, config, loader))
        }
    }

    class BindingUpdateCoroutine(
        private val viewModel: WebViewViewModel,
        private val binding: ControlViewModel
    ) {
        class BindingStateCollector(
            private val binding: ControlViewModel
        ) : FlowCollector<WebPageState> {
            override suspend fun emit(value: WebPageState) {
                binding.titleLiveData.value = value.title
                binding.progressLiveData.value = value.progress
                binding.reloadLiveData.value = value.reloadVisible
            }
        }

        suspend fun run() {
            viewModel.bindingStateLiveData
                .asFlow()
                .collect(BindingStateCollector(binding))
        }
    }

    /**
     * Each collector gets its own coroutine, so a slow loader call never delays page-state
     * updates, and the reverse.
     */
    fun initialize(scope: CoroutineScope) {
        scope.launch {
            UrlLoadCoroutine(viewModel, filter, config, loader).run()
        }
        scope.launch {
            BindingUpdateCoroutine(viewModel, binding).run()
        }
    }
}
