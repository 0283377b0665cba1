package app.bottomnav

import kotlinx.coroutines.CoroutineScope
import toolbar.ToolbarViewModel

/**
 * What a tap on the active tab does while the main screen's [toolbar] is hidden: it shows the
 * toolbar again, instead of taking the tab back to its root (ContentSettingsInitCoroutine).
 */
fun ResetTab(toolbar: ToolbarViewModel): suspend CoroutineScope.() -> Unit = { toolbar.containerVisible.value = true }
