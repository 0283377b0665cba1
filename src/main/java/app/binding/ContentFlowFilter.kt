/*
 * Passes on only the page contents whose state URL or requested URL equals the view model's site
 * URL. Collecting wraps the downstream collector in a checking collector that forwards matches.
 */
package app.binding

import app.page.PageContent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ContentFlowFilter(
    private val source: Flow<PageContent>,
    private val viewModel: WebViewViewModel
): Flow<PageContent> {

    private class ContentFlowFilterCollector(
        private val collector: FlowCollector<PageContent>,
        private val viewModel: WebViewViewModel
    ): FlowCollector<PageContent> {

        override suspend fun emit(value: PageContent) {
            with(value) {
                // One matching URL is enough; values matching neither are dropped silently.
                if(state.urlString == viewModel.siteInfo.url
                    || state.requestUrlString == viewModel.siteInfo.url)
                {
                    collector.emit(value)
                }
            }
        }

    }

    override suspend fun collect(collector: FlowCollector<PageContent>) {
        source.collect(ContentFlowFilterCollector(collector, viewModel))
    }

}
