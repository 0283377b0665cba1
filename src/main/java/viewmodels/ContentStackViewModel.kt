package viewmodels

import androidx.lifecycle.ViewModel
import app.content.NavigationRequestHandler
import app.content.stack.ContentStack

/**
 * The view model of one content stack: its [stack] of pages and the [navigator] that records what
 * the stack's pages report of themselves (their navigation parent, a form they post).
 */
class ContentStackViewModel(
    @JvmField val stack: ContentStack,
    @JvmField val navigator: NavigationRequestHandler,
) : ViewModel()
