/*
 * Maps each nullable site theme to its top navigation bar color, emitting null whenever the theme,
 * its navigation bar theme or the color is missing.
 */
package app.dependencies

import app.theme.SiteTheme
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class MappedIntegerFlow(private val upstream: Flow<SiteTheme?>) : Flow<Int?> {
    override suspend fun collect(collector: FlowCollector<Int?>) {
        upstream.collect(MappedIntegerFlowCollector(collector))
    }

    class MappedIntegerFlowCollector(val downstream: FlowCollector<Int?>) :
        FlowCollector<SiteTheme?> {
        override suspend fun emit(value: SiteTheme?) {
            downstream.emit(value?.topNavigationBarTheme?.color)
        }
    }
}
