package app.dependencies

import app.theme.BottomTabBarTheme
import app.theme.SiteTheme
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Map operator: transforms each [SiteTheme?] emission into its bottom tab bar theme,
 * forwarding the result downstream.
 */
internal class BottomNavigationMapFlow(
    private val upstream: Flow<SiteTheme?>
) : Flow<BottomTabBarTheme?> {

    override suspend fun collect(collector: FlowCollector<BottomTabBarTheme?>) {
        // Mapping runs in the collector's coroutine with no buffering, so upstream waits while
        // downstream handles each value.
        upstream.collect(BottomNavigationMapCollector(collector))
    }

    private class BottomNavigationMapCollector(
        private val downstream: FlowCollector<BottomTabBarTheme?>
    ) : FlowCollector<SiteTheme?> {
        override suspend fun emit(value: SiteTheme?) {
            // A null theme is forwarded as null rather than dropped, keeping one output per input.
            downstream.emit(value?.bottomTabBarTheme)
        }
    }
}
