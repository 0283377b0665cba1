/*
 * Shows a dialog for each error event from the view model's errorFlow. The dialog's reload button
 * loads the failing event's URL again and replaces the head entry of the stack.
 */
package app.binding

import app.events.ErrorEvent
import app.message.DialogButton
import app.message.DialogConfig
import app.message.DialogStyle
import app.content.StackAction
import com.morganstanleysample.app.R
import kotlinx.coroutines.flow.FlowCollector

class ErrorStateCoroutine(
    private val viewModel: WebViewViewModel
) {
    class ErrorStateCollector(
        private val viewModel: WebViewViewModel
    ) : FlowCollector<ErrorEvent> {
        override suspend fun emit(value: ErrorEvent) {
            // The button action captures this event's url, so each dialog reloads the page its own
            // error named.
            val config = DialogConfig(
                message = viewModel.resourceProvider.getString(R.string.updateScreen),
                button = DialogButton(
                    text = viewModel.resourceProvider.getString(R.string.reload),
                    action = { viewModel.loadUrl(value.url, StackAction.ReplaceStackHeadEntry.instance) }
                ),
                style = DialogStyle.ErrorAppearance
            )
            // A later error overwrites activeDialog with the handle of the newer dialog.
            viewModel.activeDialog = viewModel.transientMessageHelper.show(config)
        }
    }

    suspend fun run() {
        // Suspends until errorFlow completes or the coroutine is cancelled.
        viewModel.errorFlow.collect(ErrorStateCollector(viewModel))
    }
}
