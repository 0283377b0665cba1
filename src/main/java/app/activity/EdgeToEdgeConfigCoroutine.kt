package app.activity

import androidx.core.view.WindowInsetsControllerCompat
import app.binding.BindingViewModel
import app.binding.ContentUiState
import kotlinx.coroutines.flow.FlowCollector
import welbemex.tordelor.activity.ModuleActivity

// Collects content UI state and applies edge-to-edge configuration
// when a BindingViewModel is emitted.
internal class EdgeToEdgeConfigCoroutine(
    private val insetsState: ContentUiState,
    private val activity: ModuleActivity,
) {
    suspend operator fun invoke() {
        insetsState.titleState
            .collect(
                collector =
                    TypeFilteringCollector(
                        FlowCollector<BindingViewModel> {
                            val window = activity.window
                            // Makes sure the decor view has been created.
                            activity.window.decorView
                            // The compat controller picks its implementation by API level.
                            val insetsController =
                                WindowInsetsControllerCompat(window, window.decorView)
                            // Every BindingViewModel emission reapplies false. Unlike the
                            // theme-driven setup, this value does not depend on state.
                            insetsController.setAppearanceLightStatusBars(
                                false
                            )
                        },
                    ),
            )
    }
}
