/*
 * Re-files the current top request under a new navigation parent by launching a dispatch in the
 * stack's scope; nothing happens while the stack has no state yet.
 */
package app.content.stack

import kotlinx.coroutines.launch

/**
 * Update the navigation parent of the current content.
 */
fun ContentStack.updateNavigationParentOfCurrentContent(navigationParent: String) {
    scope.launch {
        stackState.value?.request?.let { request ->
            dispatch(
                ContentStack.StackOperation.UpdateNavigationParent(
                    request,
                    navigationParent
                )
            )
        }
    }
}
