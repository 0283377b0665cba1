/*
 * Signals one scroll to top; an emit with no current collectors is lost.
 */
package app.binding

suspend fun WebViewScrollToTopCoroutine(
    viewModel: WebViewViewModel
) {
    viewModel.scrollToTopSource.emit(
        Unit
    )
}
