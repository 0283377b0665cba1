/*
 * Sets the toolbar's menu to exactly the given item, switching to the main dispatcher first
 * because menuItems is assigned there.
 */
package app.content

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import toolbar.MenuItemViewModel
import toolbar.ToolbarViewModel

class ContentCollectInitCoroutine(
    private val toolbar: ToolbarViewModel,
) {
    suspend operator fun invoke(mappedItems: MenuItemViewModel) {
        withContext(Dispatchers.Main) {
            toolbar.menuItems.value = listOf(mappedItems)
        }
    }
}
