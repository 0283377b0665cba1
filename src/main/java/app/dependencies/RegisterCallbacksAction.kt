package app.dependencies

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation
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
) : suspend (CoroutineScope) -> Unit {
    /** The form the container's Java lambdas construct it in; the continuation is not used. */
    constructor(owner: EntryPointDependenciesImpl, request: RegisterCallbacksRequest, @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?) : this(owner, request)

    /**
     * Emits the [request] into the [EntryPointDependenciesImpl.pluginResultFlow].
     *
     * @param scope The CoroutineScope providing the context for the launched coroutine.
     */
    override suspend operator fun invoke(scope: CoroutineScope) {
        // The request is emitted unchanged. Separately launched coroutines give no ordering
        // guarantee between their emissions.
        owner.pluginResultFlow.emit(request)
    }
}
