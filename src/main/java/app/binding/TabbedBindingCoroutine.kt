/*
 * Renders a tab's current content view model into its frame layout. Each new state first clears
 * the frame. A ContentScreenViewModel then gets a freshly inflated content layout, bound by the
 * binder that the BinderFactory in the tab binder's koinScope registers for its runtime class.
 * Binding runs inside coroutineScope, so a state is fully bound, with all children the binder
 * launched in that scope finished, before run returns.
 */
package app.binding

import androidx.lifecycle.ViewModel
import app.viewbinding.BinderFactory
import app.viewbinding.ViewBinder
import app.viewbinding.inflate
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import kotlin.coroutines.Continuation
import ui.binding.ContentViewModelBinding
import ui.binding.FrameLayoutBinding

class TabbedBindingCoroutine(
    private val binder: TabbedContentViewModelBinder,
    private val binding: FrameLayoutBinding
) : suspend (ViewModel?) -> Unit {

    /**
     * The form the Java tab binder builds; the continuation argument is unused.
     */
    constructor(binding: FrameLayoutBinding, binder: TabbedContentViewModelBinder, @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?) :
        this(binder, binding)

    /**
     * Shows each new content state of the tab, as the tab binder's collector.
     */
    override suspend fun invoke(viewModelState: ViewModel?) = run(viewModelState)

    class ViewModelBindCoroutine(
        private val binder: TabbedContentViewModelBinder,
        private val viewModelState: ViewModel,
        private val contentBinding: ContentViewModelBinding
    ) {
        suspend fun run(scope: CoroutineScope) {
            val binderFactory =
                binder.koinScope.value as BinderFactory
            val viewModelClass = viewModelState.javaClass
            // The lookup key is the state's exact runtime class, and a class with no registered
            // factory throws here.
            val factory = binderFactory.factories[viewModelClass]
                ?: throw Exception("Unhandled ViewModel type: $viewModelClass, actual ViewModel: $viewModelState")
            val contentViewModelBinder = factory() as ViewBinder
            contentViewModelBinder.bind(scope, contentBinding, viewModelState)
        }
    }

    suspend fun run(viewModelState: ViewModel?) {
        // Clearing comes first, so a null state leaves the tab empty and old views never stay next
        // to new ones.
        binding.root.removeAllViews()
        viewModelState?.run state@{
            when (this) {
                is ContentScreenViewModel -> {
                    val contentBinding = binding.root.inflate(ContentViewModelBinding::inflate)
                    // coroutineScope keeps run suspended until everything the binder launches in
                    // this scope completes. A collector calling run therefore takes the next state
                    // only after that.
                    coroutineScope {
                        ViewModelBindCoroutine(
                            binder = binder,
                            viewModelState = this@state,
                            contentBinding = contentBinding
                        ).run(this)
                    }
                }
                else -> TODO("In TabbedContentViewModelBinder: unhandled ViewModel type: $this")
            }
        }
    }
}
