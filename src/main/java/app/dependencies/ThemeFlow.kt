/*
 * Extracts the site theme from each shared site configuration response, emitting null for a null
 * response or one with no theme.
 */
package app.dependencies

import app.api.SiteConfigApiResponse
import app.theme.SiteTheme
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharedFlow

class ThemeFlow(private val upstream: SharedFlow<SiteConfigApiResponse?>) : Flow<SiteTheme?> {
    override suspend fun collect(collector: FlowCollector<SiteTheme?>) {
        // Collecting a SharedFlow never completes, so this suspends until cancelled.
        upstream.collect(ThemeFlowCollector(collector))
    }

    class ThemeFlowCollector(val downstream: FlowCollector<SiteTheme?>) :
        FlowCollector<SiteConfigApiResponse?> {
        override suspend fun emit(value: SiteConfigApiResponse?) {
            downstream.emit(value?.siteTheme)
        }
    }
}
