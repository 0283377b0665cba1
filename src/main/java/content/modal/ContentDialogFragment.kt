/*
 * Shows a modal content stack inside a full dialog. On attach it looks up its dependencies in an
 * application-wide registry, using an id taken from the arguments. If the lookup fails, the field
 * stays uninitialized: no view is created and onStart dismisses the dialog. Once the view exists,
 * each navigation request from the stack is prepared by the pipeline and loaded into the screen
 * view model. The loader calls back into updateToolbar, and failures go to an error handler with a
 * cache-clearing retry. onDestroy removes the registry entry again.
 */
package content.modal

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.asLiveData
import androidx.lifecycle.lifecycleScope
import app.binding.ContentLayoutViewModel
import app.binding.ContentScreenViewModel
import app.content.WebContentRequest
import app.content.stack.CacheAction
import app.content.stack.ContentStack
import app.dependencies.EntryPointDependencies
import app.dependencies.EntryPointHolder
import app.viewbinding.BinderFactory
import app.viewbinding.ViewBinder
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch
import welbemex.tordelor.application.TordelorApplication
import org.koin.android.ext.android.inject
import toolbar.BackNavigationAction
import toolbar.CloseNavigationAction
import toolbar.DrawerNavigationAction
import toolbar.NoNavigationAction
import toolbar.ToolbarViewModel
import timber.log.Timber
import ui.binding.ScreenBinding

class ContentDialogFragment : DialogFragment() {
    lateinit var entryPointDependencies: EntryPointDependencies

    lateinit var modalDependencies: ModalDependencies

    private val viewModel = ContentLayoutViewModel()
    private val screenViewModel = ContentScreenViewModel()

    private val binderFactory: BinderFactory by inject()

    /**
     * Lazy because modalDependencies is only set in onAttach, so reading this earlier would throw.
     * It starts with no navigation action and a visible container.
     */
    private val toolbarState by lazy {
        ToolbarViewModel(
            ModalToolbarState(modalDependencies.siteTheme),
            flowOf(NoNavigationAction.none).asLiveData(),
            emptyFlow<Any>()
        ).apply {
            isContainerVisible.value = true
        }
    }

    /**
     * Reads modalDependencies on every access, so it is usable only after a successful onAttach.
     */
    val contentStack: ContentStack
        get() = modalDependencies.contentStack

    /**
     * viewLifecycleOwner throws IllegalStateException when the fragment has no view, so the scope
     * is valid only between onCreateView and onDestroyView.
     */
    fun viewLifecycleOwnerOrThrow(): LifecycleCoroutineScope {
        return viewLifecycleOwner.lifecycleScope
    }

    override fun onStart() {
        super.onStart()
        // Nothing was registered for this dialog in onAttach
        if (!::modalDependencies.isInitialized) {
            dismissAllowingStateLoss()
        }
    }

    /**
     * Every dismiss goes through the state-loss variant, so a dismiss that arrives after the state
     * has been saved does not throw.
     */
    override fun dismiss() {
        dismissAllowingStateLoss()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // The guard lets a dialog whose registry lookup failed be dismissed without touching the
        // uninitialized field.
        if (::modalDependencies.isInitialized) {
            modalDependencies.onDismiss?.invoke()
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        val applicationContext = context.applicationContext as TordelorApplication
        entryPointDependencies = EntryPointHolder.getInstance(applicationContext)
        val registry = entryPointDependencies.messages

        // The `!!` throws NullPointerException when the argument is absent.
        val modalDependenciesId = requireArguments().getString("modalDependenciesRegistryId")!!
        val modalDependencies = registry.registryMap[modalDependenciesId]
        if (modalDependencies == null) {
            Timber.w("ID $modalDependenciesId not registered")
        }
        Timber.i("Retrieved ModalDependencies for registryId $modalDependenciesId: $modalDependencies")
        // Returning here leaves modalDependencies uninitialized, which onStart, onCreateView and
        // onDismiss all test for.
        if (modalDependencies == null) {
            return
        }
        this.modalDependencies = modalDependencies
        // onOpened runs only when the lookup succeeded.
        modalDependencies.onOpened()
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)

        // setStyle takes effect only when called before the dialog is created, which is why it
        // happens in onCreate.
        setStyle(STYLE_NORMAL, com.morganstanleysample.app.R.style.modal_content_dialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        if (!::modalDependencies.isInitialized) {
            // Nothing was registered for this dialog, so there is nothing to show
            return null
        }

        val viewModel = viewModel
        // Both child view models are set before binding so the binder sees them.
        viewModel.toolbarViewModel.value = toolbarState
        viewModel.screenViewModel.value = screenViewModel

        // A binder is looked up by view model class, and the lookup throws if none is registered
        // for ContentLayoutViewModel.
        val binderProvider = binderFactory.binders[ContentLayoutViewModel::class.java]
            ?: throw Exception("Unhandled ViewModel type: ${ContentLayoutViewModel::class.java}, actual ViewModel: $viewModel")
        @Suppress("UNCHECKED_CAST")
        val binder = binderProvider() as ViewBinder<ScreenBinding, ContentLayoutViewModel>
        val binding = ScreenBinding.inflate(layoutInflater)
        binder.bind(lifecycleScope, binding, viewModel)
        val root = binding.root
        // collectLatest cancels an unfinished prepare or load when a newer request arrives.
        // Collection ends when the view is destroyed.
        viewLifecycleOwnerOrThrow().launch {
            contentStack.navigation.requests
                .collectLatest { request ->
                    try {
                        val prepared = modalDependencies.pipeline.prepare(request)
                        val loaded = modalDependencies.contentLoader
                            .load(
                                prepared,
                                screenViewModel,
                                contentStack,
                                isModalScreenGroup = { stack -> stack == contentStack },
                                customViewFinder = {
                                    root.findViewById<ViewGroup>(com.morganstanleysample.app.R.id.screen_view_model_custom_view)
                                },
                                updateToolbar = ::updateToolbar
                            )
                        // The dialog is dismissed only when the loader reports nothing loaded and no
                        // page state was ever set, so an already shown page stays up.
                        if (!loaded && (viewModel.screenViewModel.value as? ContentScreenViewModel)?.pageState?.value == null) {
                            dismissAllowingStateLoss()
                        }
                    } catch (e: Throwable) {
                        // The retry clears the cached entry for the failed request so it can be
                        // loaded again.
                        onErrorWithRequest(e) {
                            modalDependencies.pipeline.loader.load(CacheAction.Clear(listOf(request)))
                        }
                    }
                }
        }
        return root
    }

    override fun onDestroy() {
        super.onDestroy()

        val registry = entryPointDependencies.messages
        // The id is read again from the arguments rather than from the field, because the field
        // may never have been set. remove returns null for an unknown id, and that null is what
        // gets logged.
        val modalDependenciesId = requireArguments().getString("modalDependenciesRegistryId")!!
        registry.registryMap.remove(modalDependenciesId).let {
            Timber.d("Cleared ID $modalDependenciesId")
            Timber.i("Cleared ModalDependencies for registryId $modalDependenciesId: $it")
        }
    }

    private fun onErrorWithRequest(e: Throwable, retry: suspend () -> Unit) {
        viewLifecycleOwnerOrThrow().launch {
            // The handler receives the retry block. If the stack count is 0 after the retry, the
            // dialog closes instead of staying empty.
            modalDependencies.contentLoadErrorHandler.handle(e) {
                retry()
                // Nothing left on the stack after the retry
                if (contentStack.stackState.counter.count.value == 0) {
                    dismissAllowingStateLoss()
                }
            }
        }
    }

    private fun updateToolbar(title: String) {
        val stackState = contentStack.stackState
        val request = stackState.top.value?.request
        // Web requests use their resolved URL, and other requests fall back to their plain url.
        // With an empty stack, url is null.
        val url = (request as? WebContentRequest)?.resolvedUrl ?: request?.url
        // The internal browser is used only when this query parameter equals exactly "internal". A
        // null url gives false.
        val useInternalBrowser = url?.queryParameter("_kgourl_nativebrowser") == "internal"
        with(toolbarState) {
            this.title.value = title
            // The first matching branch wins. With the flag set, the action is back-to-close
            // whatever the depth. Without it, a stack count of 3 gives the drawer action backed by
            // StackBackHandler, and a count of 1 gives no action.
            currentNavigationAction.value = when {
                useInternalBrowser -> BackNavigationAction(ModalCloseHandler(this@ContentDialogFragment))
                stackState.counter.count.value > 1 -> DrawerNavigationAction(StackBackHandler(stackState))
                else -> NoNavigationAction.none
            }
        }
    }

    companion object {
        /**
         * Matches the first fragment tagged "content_dialog". The result is null when there is
         * none or when it is not this type.
         */
        fun findInstance(activity: AppCompatActivity) = activity.supportFragmentManager
            .fragments
            .firstOrNull { it.tag == "content_dialog" } as? ContentDialogFragment
    }
}
