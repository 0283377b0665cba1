package app.dependencies

import kotlinx.coroutines.CoroutineScope

/**
 * Body of the coroutine launched by
 * [EntryPointDependenciesImpl.clearApplicationData].
 *
 * Emits a Unit signal into the entry-point's [EntryPointDependenciesImpl.resultFlow].
 */
internal class ClearApplicationDataAction(
    private val owner: EntryPointDependenciesImpl
) {
    /**
     * Emits a Unit signal into the [EntryPointDependenciesImpl.resultFlow].
     *
     * @param scope The CoroutineScope providing the context for the launched coroutine.
     */
    suspend operator fun invoke(scope: CoroutineScope) {
        // The Unit value carries no data, so collectors must react to the emission itself.
        owner.resultFlow.emit(Unit)
    }
}
