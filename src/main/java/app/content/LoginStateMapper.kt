/*
 * Maps each value from a LoginEventFlow to LoginStarted.instance, so collectors learn only that an
 * event happened.
 */
package app.content

import app.login.biometric.BiometricResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class LoginStateMapper(private val upstream: LoginEventFlow) : Flow<LoginStarted> {
    override suspend fun collect(collector: FlowCollector<LoginStarted>) {
        upstream.collect(LoginStateCollector(collector))
    }

    private class LoginStateCollector(
        private val downstream: FlowCollector<LoginStarted>
    ) : FlowCollector<Any?> {
        /**
         * Typed Any? so every upstream value, null included, is accepted and then discarded.
         */
        override suspend fun emit(value: Any?) {
            downstream.emit(LoginStarted.instance)
        }
    }
}
