package content.modal

import androidx.fragment.app.DialogFragment
import app.binding.ContentUiState
import app.content.ContentRequest
import app.content.stack.ContentStack
import app.content.stack.PopState
import app.theme.SiteTheme
import app.theme.ToolbarTheme
import app.web.HttpRequestFactory
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import toolbar.ToolbarViewModel

/** The modal dialog's toolbar colours: the site's top bar theme. */
class ModalToolbarState(private val siteTheme: Flow<SiteTheme>) : Flow<ToolbarTheme> {
    override suspend fun collect(collector: FlowCollector<ToolbarTheme>) =
        siteTheme.map { it.topNavigationBarTheme }.collect(collector)
}

/** The toolbar's Close: closes the dialog. */
class ModalCloseHandler(private val dialog: DialogFragment) : () -> Unit {
    override fun invoke() = dialog.dismiss()
}

/** The toolbar's Back: takes the top page off the dialog's stack, as the stack's own back does. */
class StackBackHandler(private val state: MutableStateFlow<PopState?>) : () -> Unit {
    override fun invoke() {
        val stack = state.value?.stack ?: return
        if (stack.size < 2) return
        val (removed, newStack) = ContentStack.popStackTo(stack, stack.lastIndex)
        state.value = PopState(PopState.Kind.POP, newStack.last(), removed, newStack)
    }
}

/** The number of entries on a stack, as the dialog reads it. */
class StackCounter(private val state: StateFlow<PopState?>) {
    val count get() = this
    val value: Int get() = state.value?.stack?.size ?: 0
}

// The stack and screen parts under the names the dialog reads them by.
val MutableStateFlow<PopState?>.top: StateFlow<PopState?> get() = this
val MutableStateFlow<PopState?>.counter get() = StackCounter(this)
val ContentStack.navigation: ContentStack get() = this

/** The request on top of the stack, each time another one comes to the top. */
val ContentStack.requests: Flow<ContentRequest> get() = stackState.filterNotNull().map { it.request }.distinctUntilChanged()

val ContentRequest.url: String get() = content.url
fun String.queryParameter(name: String): String? = HttpRequestFactory.create(this)?.queryParameter(name)
val ToolbarViewModel.isContainerVisible get() = containerVisible
val ContentUiState.toolbarViewModel get() = subtitleState
val ContentUiState.screenViewModel get() = titleState
