package app.content

import app.bottomnav.ResetTab
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class ContentSettingsInitCoroutine(
    private val initializer: ContentInitializer,
) {
    suspend operator fun invoke() {
        da.k0_2(aa.z_2.d(aa.g_2.d(initializer.pipelineController.events), 0)).collectLatest { event ->
            val navAction = initializer.toolbar.navigationAction.state.value
            // A navigation action whose container is explicitly hidden takes priority and is
            // reset. A null visibility falls through to selecting the event's tab.
            if (navAction != null &&
                navAction.containerVisible.value == false
            ) {
                navAction.scope.launch(
                    block = ResetTab(navAction),
                )
            } else {
                val index = event.tabIndex
                val selector = initializer.tabSelector
                selector.scope.launch(block = SelectTabJob(selector, index, true))
            }
        }
    }
}
