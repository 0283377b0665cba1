package app.binding

import androidx.lifecycle.ViewModel
import app.viewbinding.BinderFactory
import app.viewbinding.ViewBinder
import app.viewbinding.inflate
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import ui.binding.ContentViewModelBinding
import ui.binding.FrameLayoutBinding

class TabbedBindingCoroutine(
    private val binder: TabbedContentViewModelBinder,
    private val binding: FrameLayoutBinding
) {

    class ViewModelBindCoroutine(
        private val binder: TabbedContentViewModelBinder,
        private val viewModelState: ViewModel,
        private val contentBinding: ContentViewModelBinding
    ) {
        suspend fun run(scope: CoroutineScope) {
            val binderFactory =
                binder.koinScope.value as BinderFactory
            val viewModelClass = viewModelState.javaClass
            // Lookup uses the exact runtime class, so a subclass without its own entry does not
            // match its parent's factory.
            val factory = binderFactory.factories[viewModelClass]
                ?: throw Exception("Unhandled ViewModel type: $viewModelClass, actual ViewModel: $viewModelState")
            val contentViewModelBinder = factory() as ViewBinder
            contentViewModelBinder.bind(scope, contentBinding, viewModelState)
        }
    }

    suspend fun run(viewModelState: ViewModel?) {
        // Cleared first so views from a previous state never remain; a null state leaves the frame
        // empty.
        binding.root.removeAllViews()
        viewModelState?.run {
            when (this) {
                is ContentScreenViewModel -> {
                    val contentBinding = binding.root.inflate(ContentViewModelBinding::inflate)
                    // coroutineScope keeps run suspended until every child started by bind
                    // finishes, and cancels the rest if one fails.
                    coroutineScope {
                        ViewModelBindCoroutine(
                            binder = binder,
                            viewModelState = this@run,
                            contentBinding = contentBinding
                        ).run(this)
                    }
                }
                else -> TODO("In TabbedContentViewModelBinder: unhandled ViewModel type: $this")
            }
        }
    }
}
