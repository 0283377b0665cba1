package app.content

import androidx.lifecycle.ViewModel
import app.binding.WebContentViewModel
import app.binding.WebViewViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Stream transformation: Transforms [ViewModel] events into
 * their [WebViewViewModel] or null.
 */
class ToolbarStateFlow(
    private val source: Flow<ViewModel>
) : Flow<WebViewViewModel?> {
    /**
     * The source is never filtered; order and count of emissions are kept.
     */
    override suspend fun collect(collector: FlowCollector<WebViewViewModel?>) {
        source.collect(ToolbarStateMapper(collector))
    }

    /** Maps [ViewModel] into its [WebViewViewModel], or null for other view models. */
    private class ToolbarStateMapper(
        private val collector: FlowCollector<WebViewViewModel?>
    ) : FlowCollector<ViewModel> {
        override suspend fun emit(value: ViewModel) {
            // Exactly one value is emitted per input, so switching to any other view model emits
            // null rather than skipping.
            collector.emit(
                when (value) {
                    is WebContentViewModel -> value.webViewModel
                    else -> null
                }
            )
        }
    }
}
