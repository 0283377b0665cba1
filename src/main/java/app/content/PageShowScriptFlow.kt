/*
 * Turns each Boolean from the source into a JavaScript snippet that fires a window event. True
 * gives pageshow and false gives pagehide.
 */
package app.content

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Stream transformation: Transforms [Boolean] emissions into
 * JavaScript pageshow/pagehide event dispatch strings.
 */
class PageShowScriptFlow(
    private val source: Flow<Boolean>
) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        source.collect(PageShowScriptMapper(collector))
    }

    /** Maps boolean to JavaScript event dispatch string. */
    private inner class PageShowScriptMapper(
        private val collector: FlowCollector<String>
    ) : FlowCollector<Boolean> {
        override suspend fun emit(value: Boolean) {
            // Inside the lambda, $this is the event name. For example, true yields
            // initEvent('pageshow', false, false), which makes an event that neither bubbles nor
            // can be cancelled.
            collector.emit(
                value.buildScript {
                    "var evt = document.createEvent('Event');\nevt.initEvent('$this', false, false);\nwindow.dispatchEvent(evt);"
                }
            )
        }
    }

    private fun Boolean.buildScript(transform: String.() -> String): String {
        val eventName = when (this) {
            true -> "pageshow"
            false -> "pagehide"
        }
        return eventName.transform()
    }
}
