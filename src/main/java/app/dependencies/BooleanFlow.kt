/*
 * Turns nullable status responses into booleans by wrapping the downstream collector, so each
 * upstream value is converted as it arrives.
 */
package app.dependencies

import app.api.StatusResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class BooleanFlow(private val upstream: Flow<StatusResponse?>) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(BooleanFlowCollector(collector))
    }

    class BooleanFlowCollector(val downstream: FlowCollector<Boolean>) :
        FlowCollector<StatusResponse?> {
        /**
         * A null response or a null enabled field both give true.
         */
        override suspend fun emit(value: StatusResponse?) {
            //false only when the response explicitly disables it
            (value?.enabled != false).also {
                downstream.emit(it)
            }
        }
    }
}
