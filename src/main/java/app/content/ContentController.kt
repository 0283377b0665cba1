package app.content

import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import app.activity.ActivityLifecycleMonitor
import app.binding.TabbedContentViewModel

/** A screen's content that may show a page's full-screen view (a video). */
interface ContentController {
    /** Hides the full-screen view; false when none was shown. */
    fun hideFullScreen(): Boolean
}

/** The tabs' screen controller under the name its start-up jobs were written against. */
typealias Multi2 = ContentPipelineController

/** The container's name of the tabs' screen controller. */
typealias TabContentController = ContentPipelineController

/** The selected tab, by its index. */
data class SelectedTab(val id: Int)

val TabbedContentViewModel.selectedTab: LiveData<SelectedTab> get() = selectedIndex.map { SelectedTab(it) }

/** The lifecycle events of every activity. */
val ActivityLifecycleMonitor.events get() = lifecycleFlow
