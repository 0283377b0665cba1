package app.dependencies

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * Body of the coroutine launched by
 * [EntryPointDependenciesImpl.clearApplicationData].
 *
 * Emits a Unit signal into the entry-point's [EntryPointDependenciesImpl.resultFlow].
 */
internal class ClearApplicationDataAction(
    private val owner: EntryPointDependenciesImpl
) : suspend (CoroutineScope) -> Unit {
    /** The form ClearAppConfigAction launches; the continuation argument is unused. */
    constructor(owner: EntryPointDependenciesImpl, @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?) : this(owner)

    /**
     * Emits a Unit signal into the [EntryPointDependenciesImpl.resultFlow].
     *
     * @param scope The CoroutineScope providing the context for the launched coroutine.
     */
    override suspend operator fun invoke(scope: CoroutineScope) {
        // The Unit value carries no data, so collectors must react to the emission itself.
        owner.resultFlow.emit(Unit)
    }
}
