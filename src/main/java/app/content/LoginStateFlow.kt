/*
 * Wraps an untyped event flow so that each collection subscribes to the source and passes on only
 * failed biometric login events, in their original order.
 */
package app.content

import app.login.biometric.BiometricLoginEvent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Stream transformation: Filters [Any?] events into
 * [BiometricLoginEvent] (Failure).
 */
class LoginStateFlow(
    private val source: Flow<Any?>
) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        source.collect(LoginStateFilter(collector))
    }

    /** Filters only [BiometricLoginEvent.Failure]. */
    private class LoginStateFilter(
        private val collector: FlowCollector<Any?>
    ) : FlowCollector<Any?> {
        override suspend fun emit(value: Any?) {
            // Success events, nulls and values of any other type are dropped without telling the
            // downstream collector.
            if (value is BiometricLoginEvent.Failure) {
                collector.emit(value)
            }
        }
    }
}
