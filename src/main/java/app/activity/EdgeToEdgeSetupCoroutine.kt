package app.activity

import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.asFlow
import app.binding.ContentUiState
import app.theme.isLightAppearance
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import welbemex.tordelor.activity.ModuleActivity

// Sets up edge-to-edge appearance by reacting to the content UI state.
internal class EdgeToEdgeSetupCoroutine(
    private val insetsState: ContentUiState,
    private val activity: ModuleActivity,
) {
    suspend operator fun invoke() {
        insetsState
            .subtitleState
            .flatMapLatest { it?.theme?.asFlow() ?: emptyFlow() }
            .map { it.isLightAppearance() }
            .collectLatest {
                val window = activity.window
                // Makes sure the decor view has been created.
                activity.window.decorView
                // The compat controller picks its implementation by API level.
                val insetsController = WindowInsetsControllerCompat(window, window.decorView)
                insetsController.isAppearanceLightStatusBars = it
            }
    }
}
