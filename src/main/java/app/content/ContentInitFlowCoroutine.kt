/*
 * Turns new request indexes from the pipeline controller into tab selections, launched in the
 * selector's own scope with false as the third SelectTabJob argument.
 */
package app.content

import androidx.lifecycle.asFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch

class ContentInitFlowCoroutine(
    private val initializer: ContentInitializer,
) {
    suspend operator fun invoke() {
        // drop(1) skips the first non-null index, and distinctUntilChanged removes repeats, so
        // requests 0, 2, 2, 3 launch selections for 2 and 3.
        initializer.pipelineController.requests.asFlow().filterNotNull().drop(1).distinctUntilChanged()
            .collectLatest { index ->
                val selector = initializer.tabSelector
                selector.scope.launch(block = SelectTabJob(selector, index, false))
            }
    }
}
