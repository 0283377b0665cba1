package content.modal

import android.app.Activity
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import app.content.ContentRequest
import app.content.ContentRequestRunner
import app.content.pipeline.ContentPipeline
import app.content.pipeline.ContentRequestIntake
import app.content.pipeline.ContentRequestResult
import app.content.pipeline.WebViewPipeline
import app.content.stack.ContentRequestViewModelLookup
import app.theme.SiteTheme
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import modal.ModalHost
import modal.ModalState
import java.util.UUID

/**
 * Opens content in a modal dialog: each dialog gets a content stack and handler chain of its own
 * from the pipelines' factory, registered in [registry] under an id that the dialog fragment is
 * given. The first request goes through the dialog's chain onto its stack; the links its pages
 * follow stay in the dialog.
 */
class ModalPresenter(
    @JvmField val scope: CoroutineScope,
    @JvmField val registry: ModalState,
    @JvmField val siteTheme: Flow<SiteTheme>,
    @JvmField val dialogPresenter: Any?,
    private val getActivity: suspend () -> Activity?,
    @JvmField val contentStackManager: ContentPipeline,
    @JvmField val contentRequestRouter: ContentRequestRunner,
    @JvmField val modalStackTracker: ContentRequestViewModelLookup,
) : ModalHost() {

    override fun show(request: ContentRequest) {
        val registryId = UUID.randomUUID().toString()
        val stack = contentStackManager.webViewProvider.obtain(true, registryId)
        val clients = contentStackManager.createClients(stack)
        val intake = ContentRequestIntake(clients.client, null, contentStackManager.errorReporter)
        val pipeline = WebViewPipeline(request.content, intake, stack, clients.navigator)
        val dependencies = ModalDependencies(
            siteTheme,
            stack,
            modalStackTracker,
            ModalContentLoader(contentRequestRouter, pipeline),
            contentRequestRouter.errorHandler,
        ) {}
        registry.registryMap[registryId] = dependencies
        // A request that a native handler takes (a login in the browser tab or behind the
        // biometric prompt) puts nothing on the dialog's stack: no dialog shows for it.
        if (intake.handleContentRequest(request) !is ContentRequestResult.AddToContentStack) {
            registry.registryMap.remove(registryId)
            return
        }
        // The dialog finds its parts in the registry by the id in its arguments.
        scope.launch(Dispatchers.Main) {
            val activity = getActivity() as? AppCompatActivity ?: run {
                registry.registryMap.remove(registryId)
                return@launch
            }
            val dialog = ContentDialogFragment().apply { arguments = bundleOf("modalDependenciesRegistryId" to registryId) }
            dependencies.onDismiss = { if (currentDialog === dialog) currentDialog = null }
            currentDialog = dialog
            dialog.show(activity.supportFragmentManager, "content_dialog")
        }
    }
}
