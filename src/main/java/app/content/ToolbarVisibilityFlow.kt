/*
 * Exposes the site config StateFlow as a Boolean flow that is true when the response is null or
 * its siteHomeHasTopNavBar is set.
 */
package app.content

import app.api.SiteConfigApiResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map

class ToolbarVisibilityFlow(
    private val source: StateFlow<SiteConfigApiResponse?>,
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        source
            .map { response -> response == null || response.siteHomeHasTopNavBar }
            .collect(collector)
    }
}
