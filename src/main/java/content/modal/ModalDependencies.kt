package content.modal

import android.view.ViewGroup
import app.binding.ContentScreenViewModel
import app.content.ContentRequestRunner
import app.content.error.ContentRequestErrorHandler
import app.content.pipeline.WebViewPipeline
import app.content.stack.ContentRequestViewModelLookup
import app.content.stack.ContentStack
import app.content.stack.PageEntry
import app.content.stack.StackEntry
import app.theme.SiteTheme
import kotlinx.coroutines.flow.Flow

/**
 * What one modal dialog shows its content with: its own content stack, the entries (view models)
 * of the requests on it, the loader that puts a request's page on the dialog's screen, and the
 * handler of a failed load.
 */
class ModalDependencies(
    val siteTheme: Flow<SiteTheme>,
    val contentStack: ContentStack,
    val pipeline: ContentRequestViewModelLookup,
    val contentLoader: ModalContentLoader,
    val contentLoadErrorHandler: ContentRequestErrorHandler,
    private val opened: () -> Unit,
) {
    /** Called when the dialog is closed. */
    var onDismiss: (() -> Unit)? = null

    /** Called when the dialog fragment has found these parts. */
    fun onOpened() = opened()
}

/** Loads the requests of a modal dialog's stack through the tabs' request runner. */
class ModalContentLoader(private val runner: ContentRequestRunner, val pipeline: WebViewPipeline) {
    /** Shows [entry]'s page on the dialog's screen; false when the entry holds no page. */
    suspend fun load(
        entry: StackEntry,
        screenViewModel: ContentScreenViewModel,
        contentStack: ContentStack,
        isModalScreenGroup: (ContentStack) -> Boolean,
        customViewFinder: () -> ViewGroup?,
        updateToolbar: (String) -> Unit,
    ): Boolean {
        runner.handle(entry, screenViewModel, pipeline, { isModalScreenGroup(contentStack) }, customViewFinder) { title ->
            title?.let(updateToolbar)
        }
        return entry is PageEntry
    }
}
