/*
 * Hands the producer scope and the view to a GlobalLayoutListener, registers it on the view's tree
 * observer, and keeps it registered only until that scope closes. InsetsVisibilityCoroutine sends
 * one visibility reading per call.
 */
package app.activity

import android.view.View
import androidx.core.view.ViewCompat
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

internal class KeyboardVisibilityCoroutine(
    private val view: View,
) {
    // Sends whether the root window insets report the soft keyboard (type mask 8) as visible.
    private class InsetsVisibilityCoroutine(
        private val producerScope: ProducerScope<Boolean>,
        private val view: View,
    ) {
        suspend operator fun invoke() {
            // This is null while the view has no attached window, which is sent as not visible.
            val rootInsets = ViewCompat.getRootWindowInsets(view)
            producerScope.send(rootInsets != null && rootInsets.isVisible(8))
        }
    }

    suspend operator fun invoke(collectorScope: ProducerScope<Boolean>) {
        val onGlobalLayoutListener =
            GlobalLayoutListener(
                collectorScope,
                view,
            )

        view.viewTreeObserver.addOnGlobalLayoutListener(onGlobalLayoutListener)
        // Suspends until the channel is closed or cancelled, then unregisters the listener so the
        // tree observer no longer holds it.
        collectorScope.awaitClose { view.viewTreeObserver.removeOnGlobalLayoutListener(onGlobalLayoutListener) }
    }
}
