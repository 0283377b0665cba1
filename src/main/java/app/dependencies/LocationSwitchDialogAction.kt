package app.dependencies

import kotlinx.coroutines.CoroutineScope
import location.LocationSwitchDialogHandler

/**
 * Body of a coroutine launched from
 * [EntryPointDependenciesImpl.locationSwitchDialogHandler].
 *
 * Emits a [LocationSwitchDialogHandler] into the entry-point's
 * [EntryPointDependenciesImpl.pageStateChanges].
 */
internal class LocationSwitchDialogAction(
    private val owner: EntryPointDependenciesImpl,
    private val dialogHandler: LocationSwitchDialogHandler
) {
    /**
     * Emits the [dialogHandler] into the [EntryPointDependenciesImpl.pageStateChanges].
     *
     * @param scope The CoroutineScope providing the context for the launched coroutine.
     */
    suspend operator fun invoke(scope: CoroutineScope) {
        // Collectors of pageStateChanges receive this same handler reference, not a copy. Separate
        // launches are not ordered against each other.
        owner.pageStateChanges.emit(dialogHandler)
    }
}
