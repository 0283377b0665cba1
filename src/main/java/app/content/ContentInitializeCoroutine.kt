package app.content

import kotlinx.coroutines.flow.collectLatest

class ContentInitializeCoroutine(
    private val initializer: ContentInitializer,
) {
    suspend operator fun invoke() {
        da.r_2(da.k0_2(initializer.contentSession.sessionFlow)).collectLatest {
            val s = initializer.sessionInitializedFlow
            // Each new session emission cancels and clears any pending initialized-flow job.
            s.job?.cancel()
            s.job = null
        }
    }
}
