/*
 * Passes on only the lifecycle events of the source flow that belong to ModuleActivity, keeping
 * their order. Each collection starts a new collection of the source.
 */
package app.content

import app.activity.ActivityClassAndLifecycleEvent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import welbemex.tordelor.activity.ModuleActivity

/**
 * Stream transformation: Filters [ActivityClassAndLifecycleEvent] for [ModuleActivity].
 */
class ModuleActivityFlow(
    private val source: Flow<ActivityClassAndLifecycleEvent>
) : Flow<ActivityClassAndLifecycleEvent> {
    override suspend fun collect(collector: FlowCollector<ActivityClassAndLifecycleEvent>) {
        source.collect(ModuleActivityFilter(collector))
    }

    /** Emits only events for [ModuleActivity]. */
    private class ModuleActivityFilter(
        private val collector: FlowCollector<ActivityClassAndLifecycleEvent>
    ) : FlowCollector<ActivityClassAndLifecycleEvent> {
        override suspend fun emit(value: ActivityClassAndLifecycleEvent) {
            // This compares Class objects for equality, so events from subclasses of
            // ModuleActivity are dropped along with events from every other activity.
            if (value.activityClass == ModuleActivity::class.java) {
                collector.emit(value)
            }
        }
    }
}
