/*
 * Turns each event collected from the control view model's activityResults flow into a call on the
 * current web controller, or on NoWebController when none is set. START, STOP and DESTROY go to
 * the controller's matching callbacks, while RESUME hands the current URL to the session's
 * urlHandler. invoke(scope) ignores its scope and just collects.
 */
package app.binding

import app.binding.InternalBrowserController as ControlViewModel
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

import app.tordelor.web.NoWebController

class InternalBrowserControlCollector(
    private val viewModel: ControlViewModel,
    private val webViewModel: WebViewViewModel,
    private val callbacks: BrowserSessionModel,
) : suspend (CoroutineScope) -> Unit {
    /** For the page builder, which launches it as a coroutine block. */
    constructor(
        viewModel: ControlViewModel,
        webViewModel: WebViewViewModel,
        callbacks: BrowserSessionModel,
        @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?,
    ) : this(viewModel, webViewModel, callbacks)

    override suspend fun invoke(scope: CoroutineScope) = invoke()

    suspend operator fun invoke() = viewModel.activityResults.collect { event ->
        with(webViewModel.webControllerLiveData.value ?: NoWebController) {
            val action: () -> Unit = when (event) {
                ControlViewModel.Event.START -> ::onStart
                ControlViewModel.Event.STOP -> ::onStop
                ControlViewModel.Event.DESTROY -> ::onDestroy
                ControlViewModel.Event.RESUME -> {
                    {
                        // A null URL skips urlHandler, so RESUME does nothing until a URL has been
                        // set.
                        webViewModel.urlLiveData.value
                            ?.let(callbacks.urlHandler)
                    }
                }
            }

            action()
        }
    }
}
