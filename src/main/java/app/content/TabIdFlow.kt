/*
 * Turns a shared flow of site-config responses into a flow of their top nav bar image URLs, one
 * value for each response.
 */
package app.content

import app.api.SiteConfigApiResponse
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharedFlow

internal class TabIdFlow(
    private val source: SharedFlow<SiteConfigApiResponse?>,
) : kotlinx.coroutines.flow.Flow<String?> {
    override suspend fun collect(collector: FlowCollector<String?>) {
        source.collect(MappedFlowCollector(collector))
    }

    internal class MappedFlowCollector(
        private val downstream: FlowCollector<String?>,
    ) : FlowCollector<SiteConfigApiResponse?> {
        /**
         * A null response is passed on as null, not skipped.
         */
        override suspend fun emit(value: SiteConfigApiResponse?): Unit =
            downstream.emit(value?.topNavBarImageUrl)
    }
}
