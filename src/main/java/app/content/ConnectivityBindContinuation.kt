package app.content

import android.view.ViewGroup
import h0.d_2
import ui.binding.NavigationHeaderBinding

/**
 * Adds the [d_2.d] value of the receiver to the bottom margin of [binding]'s root view.
 */
internal fun d_2.applyBottomMargin(binding: NavigationHeaderBinding) = with(binding.root) {
	val params = layoutParams as ViewGroup.MarginLayoutParams
	// Adds to the current margin, so each repeated call increases it again.
	params.bottomMargin += d
	layoutParams = params
}
