/*
 * Handles each pipeline controller event. It launches ResetTab when a navigation action exists
 * whose container is not visible. Otherwise it scrolls the tab at the event's index to its top or
 * launches a selection of that tab.
 */
package app.content

import app.bottomnav.ResetTab
import androidx.lifecycle.asFlow
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch

class ContentSettingsInitCoroutine(
    private val initializer: ContentInitializer,
) {
    suspend operator fun invoke() {
        // buffer(0) puts a rendezvous channel before the collector, and collectLatest cancels the
        // handling of an event still running when a newer one arrives.
        initializer.pipelineController.events.asFlow().buffer(0).filterNotNull().collectLatest { event ->
            val navAction = initializer.toolbar.navigationAction.state.value
            // A null containerVisible value is not equal to false, so that case falls through to
            // tab selection.
            if (navAction != null &&
                navAction.containerVisible.value == false
            ) {
                navAction.scope.launch(
                    block = ResetTab(navAction),
                )
            } else {
                val index = event.tabIndex
                // The shown tab, at its first page, scrolls that page to its top instead.
                if (initializer.multi2.scrollToTop(index)) return@collectLatest
                val selector = initializer.tabSelector
                // This path passes true, while the request path in ContentInitFlowCoroutine passes
                // false.
                selector.scope.launch(block = SelectTabJob(selector, index, true))
            }
        }
    }
}
