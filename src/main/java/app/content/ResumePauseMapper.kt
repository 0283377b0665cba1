/*
 * Reduces a flow of activity lifecycle events to a Boolean flow: true on resume, false on pause,
 * and nothing for any other event. Each collection of this flow collects the upstream once through
 * a private collector.
 */
package app.content

import androidx.lifecycle.Lifecycle
import app.activity.ActivityClassAndLifecycleEvent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ResumePauseMapper(private val upstream: Flow<ActivityClassAndLifecycleEvent>) : Flow<Boolean> {

    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(ResumePauseCollector(collector))
    }

    private class ResumePauseCollector(private val downstream: FlowCollector<Boolean>) : FlowCollector<ActivityClassAndLifecycleEvent> {
        override suspend fun emit(value: ActivityClassAndLifecycleEvent) {
            value.lifecycleEvent
                .let {
                    when (it) {
                        Lifecycle.Event.ON_RESUME -> true
                        Lifecycle.Event.ON_PAUSE -> false
                        else -> null
                    }
                }
                .let { if (it != null) downstream.emit(it) }
        }
    }
}
