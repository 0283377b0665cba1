package app.dependencies

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation
import interceptor.PageContent

/**
 * Body of a coroutine launched by
 * [EntryPointDependenciesImpl.registerCallbacksWithInterceptor].
 *
 * Emits a [PageContent] into the entry-point's
 * [EntryPointDependenciesImpl.pluginStateFlow].
 */
internal class RegisterCallbacksSecondAction(
    private val owner: EntryPointDependenciesImpl,
    private val request: PageContent
) : suspend (CoroutineScope) -> Unit {
    /** The form the container's Java lambdas construct it in; the continuation is not used. */
    constructor(owner: EntryPointDependenciesImpl, request: PageContent, @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?) : this(owner, request)

    /**
     * Emits the [request] into the [EntryPointDependenciesImpl.pluginStateFlow].
     *
     * @param scope The CoroutineScope providing the context for the launched coroutine.
     */
    override suspend operator fun invoke(scope: CoroutineScope) {
        // This targets pluginStateFlow, not pluginResultFlow, so it has no ordering tie to the
        // request emission.
        owner.pluginStateFlow.emit(request)
    }
}
