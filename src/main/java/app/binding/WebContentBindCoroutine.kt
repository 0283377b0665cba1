/*
 * Creates the binder registered for the web view model's exact runtime class and binds that model
 * to the web view binding. A class with no entry throws an Exception naming it.
 */
package app.binding

import ui.binding.WebViewBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope

suspend fun WebContentBindCoroutine(
    binder: WebContentViewModelBinder,
    viewModel: WebContentViewModel,
    coroutineScope: CoroutineScope,
    webViewBinding: WebViewBinding
) {
    coroutineScope {
        (binder.binders.value.binders[viewModel.webViewModel.javaClass]?.invoke()
            ?: throw Exception("Unhandled ViewModel type: ${viewModel.webViewModel.javaClass}, actual ViewModel: ${viewModel.webViewModel}"))
            .bind(coroutineScope, webViewBinding, viewModel.webViewModel)
    }
}
