package app.activity;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.FlowKt;

/**
 * Locks each activity that resumes to portrait on a phone, for as long as scope lives.
 */
public final class ActivityOrientationLocker {
    public ActivityOrientationLocker(ActivityLifecycleMonitor monitor, CoroutineScope scope) {
        FlowKt.launchIn(FlowKt.onEach(monitor.getResumedActivity(), new OrientationLockerCoroutine(2, null)), scope);
    }
}
