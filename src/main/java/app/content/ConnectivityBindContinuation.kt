package app.content

import android.view.ViewGroup
import androidx.core.graphics.Insets
import ui.binding.NavigationHeaderBinding

/**
 * Adds the [Insets.bottom] value of the receiver to the bottom margin of [binding]'s root view.
 */
internal fun Insets.applyBottomMargin(binding: NavigationHeaderBinding) = with(binding.root) {
	val params = layoutParams as ViewGroup.MarginLayoutParams
	// Adds to the current margin, so each repeated call increases it again.
	params.bottomMargin += bottom
	layoutParams = params
}
