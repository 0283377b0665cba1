package app.dependencies

import kotlinx.coroutines.CoroutineScope
import interceptor.RegisterCallbacksRequest

/**
 * Body of a coroutine launched by
 * [EntryPointDependenciesImpl.registerCallbacksWithInterceptor].
 *
 * Emits a [RegisterCallbacksRequest] into the entry-point's
 * [EntryPointDependenciesImpl.pluginResultFlow].
 */
internal class RegisterCallbacksAction(
    private val owner: EntryPointDependenciesImpl,
    private val request: RegisterCallbacksRequest
) {
    /**
     * Emits the [request] into the [EntryPointDependenciesImpl.pluginResultFlow].
     *
     * @param scope The CoroutineScope providing the context for the launched coroutine.
     */
    suspend operator fun invoke(scope: CoroutineScope) {
        // The request is emitted unchanged. Separately launched coroutines give no ordering
        // guarantee between their emissions.
        owner.pluginResultFlow.emit(request)
    }
}
