package app.content

import app.content.pipeline.WebViewPipeline
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.launch

/** The tabs' controller, under its short name. */
typealias Multi = MultiContentController

/** Switches to tab [index]; on the active tab, refreshes it when [refreshContent] is set. */
suspend fun MultiContentController.switchToTab(index: Int, refreshContent: Boolean, forceRefresh: Boolean) {
    suspendCoroutineUninterceptedOrReturn<Any?> {
        MultiContentController.switchToTab(this, index, refreshContent, forceRefresh, it)
    }
}

/** Reloads [pipeline] from its root; [forceUrl] reloads even a tab that shows its root only. */
fun MultiContentController.refreshPipeline(pipeline: WebViewPipeline, forceUrl: Boolean) =
    MultiContentController.refreshPipeline(pipeline, forceUrl)

/**
 * Reloads every tab but the one shown from its root ([RefreshAllButActiveTabContinuation]): after
 * a sign-in on an open site the shown tab goes back to its own page, the others were loaded
 * signed out.
 */
fun MultiContentController.refreshAllButActiveTab() {
    coroutineScope.launch {
        suspendCoroutineUninterceptedOrReturn<Any?> { RefreshAllButActiveTabContinuation(this@refreshAllButActiveTab, null).invoke(this, it) }
    }
}
