/*
 * After the first non-null session, each later session emission cancels the job held by
 * sessionInitializedFlow and clears it, so the next job starts fresh.
 */
package app.content

import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.filterNotNull

class ContentInitializeCoroutine(
    private val initializer: ContentInitializer,
) {
    suspend operator fun invoke() {
        initializer.contentSession.sessionFlow.filterNotNull().drop(1).collectLatest {
            val s = initializer.sessionInitializedFlow
            s.job?.cancel()
            s.job = null
        }
    }
}
