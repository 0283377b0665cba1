package app.dependencies

import kotlinx.coroutines.CoroutineScope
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
) {
    /**
     * Emits the [request] into the [EntryPointDependenciesImpl.pluginStateFlow].
     *
     * @param scope The CoroutineScope providing the context for the launched coroutine.
     */
    suspend operator fun invoke(scope: CoroutineScope) {
        // This targets pluginStateFlow, not pluginResultFlow, so it has no ordering tie to the
        // request emission.
        owner.pluginStateFlow.emit(request)
    }
}
