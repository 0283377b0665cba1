package app.content

import androidx.core.graphics.Insets
import ui.binding.NavigationHeaderBinding
import kotlin.coroutines.Continuation

/** Moves the offline banner above the system bars by each inset it is given. */
class ApplyInsetsJob(
    private val binding: NavigationHeaderBinding,
    @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?,
) : suspend (Insets) -> Unit {
    override suspend fun invoke(insets: Insets) = insets.applyBottomMargin(binding)
}
