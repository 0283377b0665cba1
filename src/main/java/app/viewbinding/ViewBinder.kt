package app.viewbinding

import androidx.lifecycle.ViewModel
import androidx.viewbinding.ViewBinding
import kotlinx.coroutines.CoroutineScope
import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import org.koin.mp.KoinPlatformTools

/**
 * Binds one view model to the views of one view binding for as long as a coroutine scope lives.
 * BinderRegistry maps each view-model class to a supplier of its binder.
 *
 * The type arguments only name, for the reader, the binding and view model a binder expects; the
 * callers give them in either order. bind takes the base types and each binder casts them to its
 * own.
 */
interface ViewBinder<A, B> : KoinComponent {

    /**
     * Starts the binding in the given scope; the binder's collectors stop when the scope is
     * cancelled.
     */
    fun bind(scope: CoroutineScope, binding: ViewBinding, viewModel: ViewModel) = bindView(scope, binding, viewModel)

    /**
     * The same as [bind], under the name some binders were written with; a binder overrides one of
     * the two.
     */
    fun bindView(scope: CoroutineScope, binding: ViewBinding, viewModel: ViewModel): Unit = bind(scope, binding, viewModel)

    /**
     * Lets callers run a binder as a function; the same as [bind].
     */
    operator fun invoke(scope: CoroutineScope, binding: ViewBinding, viewModel: ViewModel) =
        bind(scope, binding, viewModel)

    /**
     * Binders resolve their dependencies from the app's global container.
     */
    override fun getKoin(): Koin = KoinPlatformTools.defaultContext().get()
}
