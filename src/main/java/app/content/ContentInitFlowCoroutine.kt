package app.content

import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class ContentInitFlowCoroutine(
    private val initializer: ContentInitializer,
) {
    suspend operator fun invoke() {
        aa.z_2.n(da.r_2(da.k0_2(aa.g_2.d(initializer.pipelineController.requests))))
            .collectLatest { index ->
                val selector = initializer.tabSelector
                // Launched in the selector's own scope, so a newer index doesn't cancel a
                // selection already started.
                selector.scope.launch(block = SelectTabJob(selector, index, false))
            }
    }
}
