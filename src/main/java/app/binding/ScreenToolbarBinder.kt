/*
 * Binds an optional toolbar model into the screen's toolbarContainer, following the same steps as
 * the bottom navigation binder. A null model clears the container. Otherwise a ToolbarBinding is
 * inflated there and bound by the view binder found for the model's concrete class in
 * resolverLazy, inside a coroutineScope that keeps invoke suspended until that binder's child work
 * ends.
 */
package app.binding

import android.view.LayoutInflater
import android.view.ViewGroup
import app.viewbinding.ViewBinder
import app.viewbinding.inflate
import kotlinx.coroutines.coroutineScope
import kotlin.coroutines.Continuation
import toolbar.ToolbarViewModel
import ui.binding.ScreenBinding
import ui.binding.ToolbarBinding

class ScreenToolbarBinder(
    private val binding: ScreenBinding,
    private val binder: ContentLayoutBinder
) : suspend (ToolbarViewModel?) -> Unit {

    /**
     * The form the Java screen binder builds; the continuation argument is unused.
     */
    constructor(binding: ScreenBinding, binder: ContentLayoutBinder, @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?) : this(binding, binder)

    override suspend operator fun invoke(viewModel: @JvmSuppressWildcards ToolbarViewModel?) {
        // A null model empties the container and returns before any inflation or lookup.
        if (viewModel == null) {
            binding.toolbarContainer.removeAllViews()
            return
        }
        // This local shadows the binding property, which is why the container is reached through
        // this.binding; the bind call below receives the inflated ToolbarBinding.
        val binding =
            this.binding.toolbarContainer.inflate(
                inflater = ToolbarInflater
            )
        coroutineScope {
            // An unregistered model class throws here, after the toolbar has already been inflated
            // into the container.
            binder.resolverLazy.value
                .also { factory ->
                    ((factory.binders[viewModel::class.java]
                        ?: throw Exception("Unhandled ViewModel type: ${viewModel::class.java}, actual ViewModel: $viewModel"))()
                            as ViewBinder<
                            ToolbarBinding,
                            ToolbarViewModel>)
                        .bind(
                            scope = this,
                            binding = binding,
                            viewModel = viewModel
                        )
                }
        }

    }

    object ToolbarInflater
        : @JvmSuppressWildcards Function3<
        @JvmSuppressWildcards LayoutInflater, @JvmSuppressWildcards ViewGroup, @JvmSuppressWildcards Boolean, @JvmSuppressWildcards ToolbarBinding> {
        // Delegates entirely to ToolbarBinding.inflate, passing the attach flag through unchanged.
        override fun invoke(
            p1: @JvmSuppressWildcards LayoutInflater,
            p2: @JvmSuppressWildcards ViewGroup,
            p3: @JvmSuppressWildcards Boolean
        ): ToolbarBinding =
            ToolbarBinding.inflate(p1, p2, p3)
    }
}
