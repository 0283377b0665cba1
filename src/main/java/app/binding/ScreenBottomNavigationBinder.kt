/*
 * Binds an optional bottom navigation model into the screen's bottomNavigation container. A null
 * model clears the container. Otherwise a BottomNavigationBinding is inflated there and handed,
 * with the model, to the view binder registered for the model's concrete class. That binder map is
 * read through resolverLazy on every call, and binding runs in a coroutineScope, so invoke stays
 * suspended until the binder's child work completes.
 */
package app.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.morganstanleysample.app.R
import app.bottomnav.BottomNavigationViewModel
import app.viewbinding.ViewBinder
import app.viewbinding.inflate
import com.google.android.material.bottomnavigation.BottomNavigationView
import kotlinx.coroutines.coroutineScope
import kotlin.coroutines.Continuation
import ui.binding.BottomNavigationBinding
import ui.binding.ScreenBinding

class ScreenBottomNavigationBinder(
    private val binding: ScreenBinding,
    private val binder: ContentLayoutBinder
) : suspend (BottomNavigationViewModel?) -> Unit {

    /**
     * The form the Java screen binder builds; the continuation argument is unused.
     */
    constructor(binding: ScreenBinding, binder: ContentLayoutBinder, @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?) : this(binding, binder)

    override suspend operator fun invoke(viewModel: @JvmSuppressWildcards BottomNavigationViewModel?) {
        // Null means no bottom navigation for this screen; the early return skips both inflation
        // and lookup.
        if (viewModel == null) {
            binding.bottomNavigation.removeAllViews()
            return
        }
        val bottomNavigation =
            binding.bottomNavigation.inflate(
                inflater = BottomNavigationInflater
            )
        coroutineScope {
            // Lookup is by exact class, so a subclass of BottomNavigationViewModel needs its own
            // entry; a missing one throws after the view has already been inflated into the
            // container.
            binder.resolverLazy.value
                .also { factory ->
                    ((factory.binders[viewModel::class.java]
                        ?: throw Exception("Unhandled ViewModel type: ${viewModel::class.java}, actual ViewModel: $viewModel"))()
                            as ViewBinder<
                            ui.binding.BottomNavigationBinding,
                            BottomNavigationViewModel>)
                        .bind(
                            scope = this,
                            binding = bottomNavigation,
                            viewModel = viewModel
                        )
                }
        }

    }

    object BottomNavigationInflater
        : @JvmSuppressWildcards Function3<
        @JvmSuppressWildcards LayoutInflater, @JvmSuppressWildcards ViewGroup, @JvmSuppressWildcards Boolean, @JvmSuppressWildcards BottomNavigationBinding> {
        // p1 is the LayoutInflater, p2 the parent and p3 whether to attach the new view to that
        // parent.
        override fun invoke(
            p1: @JvmSuppressWildcards LayoutInflater,
            p2: @JvmSuppressWildcards ViewGroup,
            p3: @JvmSuppressWildcards Boolean
        ): BottomNavigationBinding {
            // Inflated unattached, so attaching is decided only by p3 below.
            val view: View? = p1.inflate(R.layout.bottom_navigation_view_model, p2, false)
            if (p3) {
                p2.addView(view)
            }
            if (view == null) {
                throw NullPointerException("rootView")
            }
            // The layout's root must be a BottomNavigationView, or this cast throws
            // ClassCastException.
            return ui.binding.BottomNavigationBinding(view as BottomNavigationView)
        }
    }
}
