package app.activity

import android.os.Build
import app.binding.BindingViewModel
import app.binding.ContentUiState
import kotlinx.coroutines.flow.FlowCollector
import welbemex.tordelor.activity.ModuleActivity
import p0.d1_2
import p0.e1_2
import p0.f1_2
import p0.h1_2

// Collects content UI state and applies edge-to-edge configuration
// when a BindingViewModel is emitted.
private class EdgeToEdgeConfigCoroutine(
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
                            val sdkInt = Build.VERSION.SDK_INT
                            // The controller implementation is picked by API level: 35 and up, 30
                            // to 34, 26 to 29, and below 26.
                            val insetsController =
                                if (sdkInt >= 35) {
                                    h1_2(window)
                                } else if (sdkInt >= 30) {
                                    f1_2(window)
                                } else if (sdkInt >= 26) {
                                    e1_2(window)
                                } else {
                                    d1_2(window)
                                }
                            // Every BindingViewModel emission reapplies false. Unlike the
                            // theme-driven setup, this value does not depend on state.
                            insetsController.p(
                                false
                            )
                        },
                    ),
            )
    }
}
