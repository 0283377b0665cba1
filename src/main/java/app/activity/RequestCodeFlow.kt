package app.activity

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Filters out all [values][ActivityResult] with a different [ActivityResult.requestCode] than the
 * given value.
 *
 * @property upstream Stream of [ActivityResult] values.
 * @property requestCode A request code to compare all downstream [ActivityResult] values against.
 */
class RequestCodeFlow(
    private val upstream: Flow<ActivityResult>,
    private val requestCode: Int,
) : Flow<ActivityResult> {
    /**
     * Every collection subscribes to the upstream with its own filtering collector.
     */
    override suspend fun collect(collector: FlowCollector<ActivityResult>) {
        upstream.collect(RequestCodeCollector(collector = collector, requestCode = requestCode))
    }

    class RequestCodeCollector(
        private val collector: FlowCollector<ActivityResult>,
        private val requestCode: Int,
    ) : FlowCollector<ActivityResult> {
        override suspend fun emit(value: ActivityResult) {
            // Results that do not match are dropped silently, so a collector waiting with first()
            // stays suspended until a match arrives.
            if (value.requestCode == requestCode) collector.emit(value = value)
        }
    }
}
