package app.content

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import app.biometric.BiometricLoginState

/**
 * Turns each successful biometric login that carries a login state into an [ApiResponseState];
 * values without a login state are skipped.
 */
internal class ResolvedSessionFlow(
    private val upstream: Flow<BiometricLoginState.Success>,
) : Flow<ApiResponseState> {

    override suspend fun collect(collector: FlowCollector<ApiResponseState>) {
        // Each collect call starts a new upstream collection.
        upstream.collect(MappingCollector(collector))
    }

    private class MappingCollector(
        private val collector: FlowCollector<ApiResponseState>,
    ) : FlowCollector<BiometricLoginState.Success> {

        override suspend fun emit(value: BiometricLoginState.Success) {
            // A Success without a login state emits nothing, so downstream can receive fewer
            // values than upstream.
            val loginState = value.loginState ?: return
            collector.emit(ApiResponseState(loginState))
        }
    }
}
