/*
 * Binds the navigation drawer to a NavigationMenuViewModel, or empties the drawer's menu container
 * when given null. For a non-null model it inflates the menu layout into the container. It then
 * looks up a binder factory by the model's runtime class in the screen binder's resolver and runs
 * that binder on the inflated view. Drawer and model are then kept in sync both ways: opening or
 * closing the drawer writes loadingState, loadingState drives openDrawer and closeDrawer, and
 * themeLiveData switches the lock mode.
 */
package app.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.drawerlayout.widget.DrawerLayout
import androidx.viewbinding.ViewBinding
import app.viewbinding.ViewBinder
import app.viewbinding.inflate
import app.viewbinding.observeLatestLiveData
import kotlinx.coroutines.coroutineScope
import kotlin.coroutines.Continuation
import ui.binding.NavigationMenuViewModel2Binding
import ui.binding.ScreenBinding
import ui.setDrawerOpenListener

class NavigationMenuBinder(
    private val binding: ScreenBinding,
    private val binder: ScreenViewModelBinder,
) : suspend (NavigationMenuViewModel?) -> Unit {

    /**
     * The form the Java screen binder builds; the continuation argument is unused.
     */
    constructor(binding: ScreenBinding, binder: ScreenViewModelBinder, @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?) : this(binding, binder)

    @Suppress("UNCHECKED_CAST")
    override suspend operator fun invoke(viewModel: NavigationMenuViewModel?) {
        if (viewModel == null) {
            binding.navigationMenuContainer.removeAllViews()
            return
        }
        val binding = this.binding.navigationMenuContainer.inflate(NavigationMenuInflater)!!
        with(this.binding.navigationDrawer) {
            setDrawerOpenListener {
                viewModel.loadingState.value = it
            }
            // coroutineScope does not return until every child launched in it, by the binder or by
            // the two observers, has completed, and cancelling this call cancels them all.
            coroutineScope {
                val binderFactory = binder.resolverLazy.value
                val viewModelClass = viewModel.javaClass
                // Factories are keyed by exact class, so a subclass of a registered model type
                // finds no entry and ends here in an exception.
                val create = binderFactory.factories[viewModelClass]
                    ?: throw Exception("Unhandled ViewModel type: $viewModelClass, actual ViewModel: $viewModel")
                (create() as ViewBinder<Any, ViewBinding>).invoke(this@coroutineScope, binding, viewModel)

                viewModel.loadingState.observeLatestLiveData(this@coroutineScope) { isOpen ->
                    if (isOpen!!) openDrawer(foregroundGravity) else closeDrawer(foregroundGravity)
                }
                // true unlocks the drawer, false locks it closed
                viewModel.themeLiveData.observeLatestLiveData(this@coroutineScope) { isEnabled ->
                    setDrawerLockMode(
                        if (isEnabled) DrawerLayout.LOCK_MODE_UNLOCKED else DrawerLayout.LOCK_MODE_LOCKED_CLOSED,
                    )
                }
            }
        }
    }

    private object NavigationMenuInflater : Inflater<View, NavigationMenuViewModel2Binding> {
        override fun invoke(
            layoutInflater: LayoutInflater,
            parent: ViewGroup?,
            attachToParent: Boolean,
        ): NavigationMenuViewModel2Binding = NavigationMenuViewModel2Binding.inflate(layoutInflater, parent, attachToParent)
    }
}
