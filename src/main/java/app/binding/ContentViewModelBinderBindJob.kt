/*
 * Drives the content area from the view model's page state. Each page-state value is matched by
 * its concrete class to an inflater and a view binder from the injected factories. A binding is
 * then inflated into the content root and the binder is run against it. Models with no registered
 * inflater take a fixed path that accepts only WebContentViewModel, where a ContainerBinding is
 * built from the web content layout by hand.
 */
package app.binding

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.lifecycle.ViewModel
import androidx.viewbinding.ViewBinding
import com.morganstanleysample.app.R
import app.viewbinding.ViewBinder
import app.viewbinding.inflate
import app.viewbinding.observeLatestDistinct
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import ui.binding.ContainerBinding
import ui.binding.ContentViewBinding

class ContentViewModelBinderBindJob(
    private val binder: ContentScreenViewModel,
    private val factories: ContentBinderFactories,
    private val binding: ContentViewBinding
) : suspend (CoroutineScope) -> Unit {

    /** The form the Java content binder launches; the continuation argument is not read. */
    constructor(
        binder: ContentScreenViewModel,
        factories: ContentBinderFactories,
        binding: ContentViewBinding,
        @Suppress("UNUSED_PARAMETER") continuation: kotlin.coroutines.Continuation<*>?,
    ) : this(binder, factories, binding)

    override suspend operator fun invoke(scope: CoroutineScope) {
        // The block runs for each page-state value the observer delivers in the given scope; both
        // maps are looked up by viewModel::class.java, so only an exactly registered class
        // matches, never a supertype.
        binder.pageState.observeLatestDistinct(scope) { viewModel ->

            val viewHolderInflater =
                factories.linkHandler.value.inflaters[viewModel::class.java]
                    ?.invoke() as ((LayoutInflater, ViewGroup, Boolean) -> ViewBinding)?
            if (viewHolderInflater != null) {
                val itemBinding =
                    binding.root.inflate(viewHolderInflater)
                // A missing binder entry fails hard, with a message naming both the class and the
                // model instance.
                val viewBinder = (factories.navigator.value.binders[viewModel::class.java]
                    ?: throw Exception("Unhandled ViewModel type: ${viewModel::class.java}, actual ViewModel: $viewModel"))()
                        as ViewBinder<ViewBinding, ViewModel>
                // coroutineScope suspends until every child the binder launches has finished, so
                // the observer block does not return while that binding is still active.
                coroutineScope {
                    viewBinder.bind(
                        scope = this,
                        binding = itemBinding,
                        viewModel = viewModel
                    )
                }

            } else {
                // Without a registered inflater only web content can be shown
                if (viewModel !is WebContentViewModel) {
                    // Thrown with no message, so a non-web model that lacks an inflater shows up
                    // only as this exception type.
                    throw UnsupportedOperationException()
                }

                // The layout is inflated detached and added by hand only when attachToRoot is
                // true, so one lambda serves callers that attach and callers that do not.
                val containerBinding = binding.root.inflate { inflater, container, attachToRoot ->
                    inflater.inflate(R.layout.web_content_view_model, container, false)
                        .let { root ->
                            if (attachToRoot) {
                                container.addView(root)
                            }
                            val fb = root.findViewById<FrameLayout>(R.id.browser_control)
                            // The second lookup runs only when browser_control was found;
                            // otherwise fc stays null.
                            val fc = fb?.run {
                                root.findViewById<FrameLayout>(R.id.web_view_view_model_container)
                            }
                            // If both frames are missing, browser_control is the one named,
                            // because fb is checked first.
                            if (fb == null || fc == null) {
                                throw NullPointerException(
                                    "Missing required view with ID: ".plus(root.resources.getResourceName(
                                        if (fb == null) R.id.browser_control else
                                            R.id.web_view_view_model_container
                                    ))
                                )
                            }
                            // The layout's root must be a ConstraintLayout, or this cast throws
                            // ClassCastException.
                            ui.binding.ContainerBinding(
                                root = root as androidx.constraintlayout.widget.ConstraintLayout,
                                childFrame = fb,
                                secondsChildFrame = fc
                            )
                        }
                }
                // The same exact-class rule applies here, so a web model needs its own binder
                // entry even though it skipped the inflater map.
                val viewBinder = (factories.navigator.value.binders[viewModel::class.java]
                    ?: throw Exception("Unhandled ViewModel type: ${viewModel::class.java}, actual ViewModel: $viewModel"))()
                        as ViewBinder<ViewBinding, WebContentViewModel>
                coroutineScope {
                    viewBinder.bind(
                        scope = this,
                        binding = containerBinding as ContainerBinding,
                        viewModel = viewModel
                    )
                }
            }
        }
    }

}
