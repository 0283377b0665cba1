/*
 * Binds the browser control model to the browser control binding with the binder registered for
 * its exact runtime class. An unregistered class throws, so each control model subclass needs its
 * own entry.
 */
package app.binding

import ui.binding.BrowserControlBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope

suspend fun WebContentBindSecondCoroutine(
    binder: WebContentViewModelBinder,
    viewModel: WebContentViewModel,
    coroutineScope: CoroutineScope,
    webViewBinding: BrowserControlBinding
) {
    coroutineScope {
        (binder.binders.value.binders[viewModel.webContentModel.javaClass]?.invoke()
            ?: throw Exception("Unhandled ViewModel type: ${viewModel.webContentModel.javaClass}, actual ViewModel: ${viewModel.webContentModel}"))
            .bind(coroutineScope, webViewBinding, viewModel.webContentModel)
    }
}
