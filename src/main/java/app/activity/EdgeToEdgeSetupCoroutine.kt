package app.activity

import android.os.Build
import androidx.lifecycle.asFlow
import app.binding.ContentUiState
import app.theme.isLightAppearance
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import welbemex.tordelor.activity.ModuleActivity
import p0.d1_2
import p0.e1_2
import p0.f1_2
import p0.h1_2

// Sets up edge-to-edge appearance by reacting to the content UI state.
private class EdgeToEdgeSetupCoroutine(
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
                val sdkInt = Build.VERSION.SDK_INT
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
                insetsController.p(it)
            }
    }
}
