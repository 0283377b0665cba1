package app.binding

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation
import ui.binding.BrowserControlBinding
import ui.binding.WebViewBinding

/**
 * The web view's binding step of [InternalBrowserBinder] as the block it launches: runs
 * the suspend function of the same name. The continuation argument is not read.
 */
class WebContentBindCoroutine(
    private val binder: WebContentViewModelBinder,
    private val viewModel: WebContentViewModel,
    private val coroutineScope: CoroutineScope,
    private val webViewBinding: WebViewBinding,
    @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = WebContentBindCoroutine(binder, viewModel, coroutineScope, webViewBinding)
}

/** The browser controls' binding step of [InternalBrowserBinder], in the same form. */
class WebContentBindSecondCoroutine(
    private val binder: WebContentViewModelBinder,
    private val viewModel: WebContentViewModel,
    private val coroutineScope: CoroutineScope,
    private val controlBinding: BrowserControlBinding,
    @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = WebContentBindSecondCoroutine(binder, viewModel, coroutineScope, controlBinding)
}
