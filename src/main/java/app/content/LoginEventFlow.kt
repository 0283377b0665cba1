/*
 * Wraps an untyped event flow so that each collection subscribes to the source and passes on only
 * successful biometric login events, in their original order.
 */
package app.content

import app.login.biometric.BiometricLoginEvent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Stream transformation: Filters [Any?] events into
 * [BiometricLoginEvent] (Success).
 */
class LoginEventFlow(
    private val source: Flow<Any?>
) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        source.collect(LoginEventFilter(collector))
    }

    /** Filters only [BiometricLoginEvent.Success]. */
    private class LoginEventFilter(
        private val collector: FlowCollector<Any?>
    ) : FlowCollector<Any?> {
        override suspend fun emit(value: Any?) {
            // Failure events, nulls and values of any other type are dropped without telling the
            // downstream collector.
            if (value is BiometricLoginEvent.Success) {
                collector.emit(value)
            }
        }
    }
}
