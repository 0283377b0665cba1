package app.content

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.plus
import toolbar.MenuItemViewModel
import toolbar.ToolbarViewModel
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/** The tabs' pipelines, as the main content controller's toolbar jobs follow them. */
val ContentInitializer.pipeline: MultiContentController get() = multi

/** The pipelines' states: which tabs there are and which one is active. */
val MultiContentController.states: StateFlow<PipelineState> get() = state

/**
 * Collects the flow; a new value cancels the work on the one before (a pipeline's stack sizes are
 * followed only while its state is the current one).
 */
suspend fun <T> Flow<T>.collectFlow(action: suspend (T) -> Unit) = collectLatest(action)

/**
 * Shows or hides the main screen's toolbar: it is hidden only on the site's home page (one tab with
 * one page in it) when the site config says that page has no top navigation bar; until the site
 * config arrives it shows.
 */
fun ContentInitializer.setToolbarVisibility(toolbar: ToolbarViewModel) {
    val stackSize = channelFlow { ToolbarStackSizeCollector(this@setToolbarVisibility).collect(this) }
    val tabCount = pipeline.states.map { it.pipelines.size }
    // ToolbarHideCondition and ToolbarVisibilityCoroutine are suspend lambdas compiled to Java,
    // which Kotlin's combine and onEach cannot take as suspend functions.
    combine(ToolbarVisibilityFlow(apiSequencer.siteConfig), stackSize, tabCount) { hasTopNavBar, size, tabs ->
        suspendCoroutineUninterceptedOrReturn<Any?> { ToolbarHideCondition(4, null).invoke(hasTopNavBar, size, tabs, it) } as Boolean
    }
        .distinctUntilChanged()
        .onEach { hide -> suspendCoroutineUninterceptedOrReturn<Any?> { ToolbarVisibilityCoroutine(toolbar, null).invoke(hide, it) } }
        .flowOn(Dispatchers.Default)
        .launchIn(coroutineScope + Dispatchers.Main)
}

/**
 * Puts the user menu on the main screen's toolbar: an item with the user's name or avatar and the
 * user menu's badge, which opens the user menu; it follows the user menu, the navigation menu and
 * the badge as they change.
 */
fun ContentInitializer.setUserMenuItem(toolbar: ToolbarViewModel) {
    // UserMenuContentCoroutine is a suspend lambda compiled to Java, as above.
    combine(apiSequencer.userMenu.filterNotNull(), apiSequencer.navigationMenu.filterNotNull(), combinedFlow) { userMenu, navigationMenu, badge ->
        suspendCoroutineUninterceptedOrReturn<Any?> { UserMenuContentCoroutine(this, null).invoke(userMenu, navigationMenu, badge, it) } as MenuItemViewModel
    }
        .flowOn(Dispatchers.Default)
        .onEach(ContentCollectInitCoroutine(toolbar)::invoke)
        .launchIn(coroutineScope + Dispatchers.Main)
}
