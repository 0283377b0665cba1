/*
 * Turns page contents into their request URL strings, one string per content. Collecting wraps the
 * downstream collector in a collector that forwards each value's request URL.
 */
package app.binding

import app.page.PageContent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ContentFlowMapper(val source: Flow<PageContent>): Flow<String> {

    private class ContentFlowMapCollector(val collector: FlowCollector<String>): FlowCollector<PageContent> {
        override suspend fun emit(value: PageContent) {
            collector.emit(value.request.url)
        }
    }

    override suspend fun collect(collector: FlowCollector<String>) {
        source.collect(ContentFlowMapCollector(collector))
    }

}
