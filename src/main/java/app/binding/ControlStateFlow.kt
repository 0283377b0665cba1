package app.binding

import app.theme.InternalBrowserControlTheme
import app.theme.SiteTheme
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps a [SiteTheme] flow to an [InternalBrowserControlTheme] flow.
 */
class ControlStateFlow(
    private val upstream: Flow<SiteTheme?>,
) : Flow<InternalBrowserControlTheme?> {
    /**
     * Each collection subscribes to the upstream with a new collector, so separate collectors
     * share no state.
     */
    override suspend fun collect(collector: FlowCollector<InternalBrowserControlTheme?>) {
        upstream.collect(ControlStateCollector(collector))
    }

    /**
     * Emits the [InternalBrowserControlTheme] of each [SiteTheme] to a downstream collector.
     *
     * @property archFlowCollector The downstream [FlowCollector].
     */
    class ControlStateCollector(
        private val archFlowCollector: FlowCollector<InternalBrowserControlTheme?>,
    ) : FlowCollector<SiteTheme?> {
        /**
         * A null theme is passed on as null rather than dropped, so collectors also see when no
         * theme is set.
         */
        override suspend fun emit(value: SiteTheme?) {
            // Maps a [SiteTheme] value to an [InternalBrowserControlTheme] value and emits it.
            archFlowCollector.emit(value?.internalBrowserControlTheme)
        }
    }
}
