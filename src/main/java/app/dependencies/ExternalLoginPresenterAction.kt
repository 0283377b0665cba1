package app.dependencies

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import app.theme.SiteTheme

/**
 * Body of the suspend lambda created in [EntryPointDependenciesImpl.externalLoginContentPresenter].
 *
 * Suspends on a wrapper around [EntryPointDependenciesImpl.contentStackFlow].
 */
internal class ExternalLoginPresenterAction(
    private val owner: EntryPointDependenciesImpl
) {
    /**
     * Suspends on the wrapped [EntryPointDependenciesImpl.contentStackFlow]; the result is discarded.
     */
    suspend operator fun invoke() {
        // The explicit type makes the flow's element type SiteTheme, not nullable.
        val flow: Flow<SiteTheme> = owner.contentStackFlow
        // Completes only after this call returns, because the call suspends.
        flow.filterNotNull().first()
    }
}
