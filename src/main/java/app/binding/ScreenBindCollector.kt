/*
 * Shows a screen view model in the content frame by inflating the layout for its kind and handing
 * the layout and model to the binder registered for its class. Splash, tabbed and plain content
 * models each have their own inflater. A null state is ignored, and any other model type inflates
 * nothing and binds nothing. The factory map is read from the screen binder's lazily resolved
 * resolver, and insets are requested again once binding has run.
 */
package app.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.lifecycle.ViewModel
import androidx.viewbinding.ViewBinding
import app.viewbinding.ViewBinder
import app.viewbinding.inflate
import kotlinx.coroutines.coroutineScope
import kotlin.coroutines.Continuation
import ui.binding.ContentViewModelBinding
import ui.binding.ScreenBinding
import ui.binding.SplashViewModelBinding
import ui.binding.TabbedContentViewModelBinding

class ScreenBindCollector(
    private val binding: ScreenBinding,
    private val binder: ScreenViewModelBinder,
) : suspend (ViewModel?) -> Unit {

    /**
     * The form the Java screen binder builds; the continuation argument is unused.
     */
    constructor(binding: ScreenBinding, binder: ScreenViewModelBinder, @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?) : this(binding, binder)
    @Suppress("UNCHECKED_CAST")
    override suspend operator fun invoke(state: ViewModel?) {
        @Suppress("NAME_SHADOWING") val state = state ?: return
        with(binding.contentFrame) {
            // Branches are tested in order, so a model that is an instance of more than one of
            // these types gets the layout of the first matching branch.
            val viewBinding = when (state) {
                is BindingViewModel -> inflate(SplashInflater)
                is TabbedContentViewModel -> inflate(TabbedContentInflater)
                is ContentScreenViewModel -> inflate(ContentInflater)
                else -> null
            }
            viewBinding?.let {
                coroutineScope {
                    val binderFactory = binder.resolverLazy.value
                    val viewModelClass = state.javaClass
                    // The lookup uses the exact runtime class, so a model accepted by the when
                    // above still throws here if no factory is registered for that precise class.
                    val create = binderFactory.factories[viewModelClass]
                        ?: throw Exception("Unhandled ViewModel type: $viewModelClass, actual ViewModel: $state")
                    (create() as ViewBinder<Any, ViewBinding>).invoke(
                        this@coroutineScope,
                        viewBinding,
                        state,
                    )
                    // Asks for window insets to be dispatched again so the newly inflated views
                    // receive them.
                    ViewCompat.requestApplyInsets(it.root)
                }
            }
        }
    }

    private object SplashInflater : Inflater<View, SplashViewModelBinding> {
        override fun invoke(
            layoutInflater: LayoutInflater,
            parent: ViewGroup?,
            attachToParent: Boolean,
        ): SplashViewModelBinding = SplashViewModelBinding.inflate(layoutInflater, parent, attachToParent)
    }

    private object TabbedContentInflater : Inflater<View, TabbedContentViewModelBinding> {
        override fun invoke(
            layoutInflater: LayoutInflater,
            parent: ViewGroup?,
            attachToParent: Boolean,
        ): TabbedContentViewModelBinding = TabbedContentViewModelBinding.inflate(layoutInflater, parent, attachToParent)
    }

    private object ContentInflater : Inflater<View, ContentViewModelBinding> {
        override fun invoke(
            layoutInflater: LayoutInflater,
            parent: ViewGroup?,
            attachToParent: Boolean,
        ): ContentViewModelBinding = ContentViewModelBinding.inflate(layoutInflater, parent, attachToParent)
    }
}
