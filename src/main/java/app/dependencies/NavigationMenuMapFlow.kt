/*
 * Turns a stream of optional site themes into their navigation menu themes, one output per input.
 * Collecting subscribes to upstream through a private collector that maps each value and emits it
 * downstream in order.
 */
package app.dependencies

import app.theme.NavigationMenuTheme
import app.theme.SiteTheme
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Map operator: transforms each [SiteTheme?] emission into its navigation menu theme,
 * forwarding the result downstream.
 */
internal class NavigationMenuMapFlow(
    private val upstream: Flow<SiteTheme?>
) : Flow<NavigationMenuTheme?> {

    override suspend fun collect(collector: FlowCollector<NavigationMenuTheme?>) {
        upstream.collect(NavigationMenuMapCollector(collector))
    }

    private class NavigationMenuMapCollector(
        private val downstream: FlowCollector<NavigationMenuTheme?>
    ) : FlowCollector<SiteTheme?> {
        override suspend fun emit(value: SiteTheme?) {
            // A null theme is forwarded as null rather than skipped, so output count matches
            // upstream.
            downstream.emit(value?.navigationMenuTheme)
        }
    }
}
