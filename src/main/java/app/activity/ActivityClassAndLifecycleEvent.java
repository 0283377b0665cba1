/*
 * Immutable value that pairs an activity class with a lifecycle event, with value-based equality,
 * hashing and a readable string form, so two instances can be compared or used as keys.
 */
package app.activity;

import android.app.Activity;

import androidx.lifecycle.Lifecycle;

import kotlin.jvm.internal.Intrinsics;

public final class ActivityClassAndLifecycleEvent {
    public final Class<? extends Activity> activityClass;
    public final Lifecycle.Event lifecycleEvent;

    public ActivityClassAndLifecycleEvent(Class<? extends Activity> activityClass, Lifecycle.Event lifecycleEvent) {
        // Only lifecycleEvent is rejected when null; activityClass is stored without any check.
        Intrinsics.checkNotNullParameter(lifecycleEvent, "lifecycleEvent");
        this.activityClass = activityClass;
        this.lifecycleEvent = lifecycleEvent;
    }

    @Override
    public final boolean equals(Object other) {
        boolean z = true;
        if (this != other) {
            if (!(other instanceof ActivityClassAndLifecycleEvent)) {
                z = false;
            } else {
                ActivityClassAndLifecycleEvent activityClassAndLifecycleEvent = (ActivityClassAndLifecycleEvent) other;
                // Classes are compared with a null-tolerant equality check, while the enum events
                // are compared by identity, which is exact for enum constants.
                if (!Intrinsics.areEqual(this.activityClass, activityClassAndLifecycleEvent.activityClass) || this.lifecycleEvent != activityClassAndLifecycleEvent.lifecycleEvent) {
                    z = false;
                }
            }
        }
        return z;
    }

    @Override
    public final int hashCode() {
        // Uses the same two fields as equals, combined as 31 times the class hash plus the event
        // hash, so equal instances hash equally.
        return this.lifecycleEvent.hashCode() + (this.activityClass.hashCode() * 31);
    }

    @Override
    public final String toString() {
        return "ActivityClassAndLifecycleEvent(activityClass=" + this.activityClass + ", lifecycleEvent=" + this.lifecycleEvent + ")";
    }
}
