package app.activity

import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.host.HostActivity
import androidx.lifecycle.Lifecycle.Event.ON_CREATE
import androidx.lifecycle.Lifecycle.Event.ON_DESTROY
import androidx.lifecycle.Lifecycle.Event.ON_PAUSE
import androidx.lifecycle.Lifecycle.Event.ON_RESUME
import androidx.lifecycle.Lifecycle.Event.ON_START
import androidx.lifecycle.Lifecycle.Event.ON_STOP
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update

/**
 * Monitors the running activity lifecycle.
 */
class ActivityLifecycleMonitor : Application.ActivityLifecycleCallbacks {
    private var startedCount = 0

    private val startedState = MutableStateFlow(false)

    /**
     * A [StateFlow] of whether any activity is started or not.
     *
     * @see ActivityLifecycleMonitor.updateStartedCount
     */
    @JvmField val started = startedState.asStateFlow()

    /** The container's name for [started]: true while the app is in the foreground. */
    val isInForeground get() = started

    private val topActivityState = MutableStateFlow<AppCompatActivity?>(null)

    /**
     * A [StateFlow] of the top non-finishing non-destroyed [AppCompatActivity].
     */
    val topActivity = topActivityState.asStateFlow()

    /**
     * An unbounded extra buffer means tryEmit never fails, so lifecycle callbacks never block or
     * drop these events.
     */
    private val resumedEvents =
        MutableSharedFlow<AppCompatActivity>(extraBufferCapacity = Int.MAX_VALUE)

    /**
     * A [SharedFlow] of each included [AppCompatActivity] as it resumes.
     */
    val resumedActivity = resumedEvents.asSharedFlow()

    private val foregroundEvents =
        MutableSharedFlow<ActivityEvent>(extraBufferCapacity = Int.MAX_VALUE)

    /**
     * A [SharedFlow] of the [ActivityEvent]s emitted when the app enters the foreground or the
     * background.
     */
    val foregroundFlow = foregroundEvents.asSharedFlow()

    /** The container's name for [foregroundFlow]. */
    val activityEvents get() = foregroundFlow

    private fun trackTopActivity(activity: Activity) {
        // Activities that do not qualify leave the previous top in place rather than clearing it.
        if (
            activity is AppCompatActivity &&
            activity !is ExcludedActivity &&
            !activity.isFinishing &&
            !activity.isDestroyed
        ) {
            topActivityState.value = activity as AppCompatActivity
        }
    }

    /**
     * Waits a top [AppCompatActivity] to be available.
     *
     * @return A top [AppCompatActivity].
     */
    suspend fun awaitActivity() = ActivityFlow(upstream = topActivity.filterNotNull()).first()

    /**
     * Waits for a top activity that hosts the app's screens ([HostActivity]): the activity on which
     * the container's handlers show their pages and dialogs.
     */
    suspend fun getActivity(): HostActivity =
        ActivityFlow(upstream = topActivity.filterNotNull()).filterIsInstance<HostActivity>().first()

    /**
     * Updating the count and the flag together keeps started true exactly while the count is above
     * zero.
     */
    @Synchronized
    private fun updateStartedCount(count: Int) {
        startedCount = count
        startedState.value = startedCount > 0
    }

    /**
     * Replay of one gives a late collector the most recent lifecycle event.
     */
    private val lifecycleEvents =
        MutableSharedFlow<ActivityClassAndLifecycleEvent>(replay = 1, extraBufferCapacity = Int.MAX_VALUE)

    /**
     * A [SharedFlow] of the lifecycle events for all running activities.
     */
    val lifecycleFlow = lifecycleEvents.asSharedFlow()

    override fun onActivityCreated(activity: Activity, bundle: Bundle?) {
        lifecycleEvents.tryEmit(ActivityClassAndLifecycleEvent(activity::class.java, ON_CREATE))
        trackTopActivity(activity = activity)
    }

    override fun onActivityDestroyed(activity: Activity) {
        lifecycleEvents.tryEmit(ActivityClassAndLifecycleEvent(activity::class.java, ON_DESTROY))
        // Clears the top only if the destroyed activity is the current top. Destroying any other
        // activity leaves the top unchanged.
        topActivityState.update { oldActivity -> oldActivity.takeIf { activity != it } }
    }

    override fun onActivityPaused(activity: Activity) {
        lifecycleEvents.tryEmit(ActivityClassAndLifecycleEvent(activity::class.java, ON_PAUSE))
    }

    override fun onActivityResumed(activity: Activity) {
        lifecycleEvents.tryEmit(ActivityClassAndLifecycleEvent(activity::class.java, ON_RESUME))
        trackTopActivity(activity = activity)
        // Lifecycle events and top tracking cover every activity. Resumed events are limited to
        // included AppCompatActivity instances.
        if (activity is ExcludedActivity || activity !is AppCompatActivity) return
        resumedEvents.tryEmit(activity)
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    @Synchronized
    override fun onActivityStarted(activity: Activity) {
        lifecycleEvents.tryEmit(ActivityClassAndLifecycleEvent(activity::class.java, ON_START))
        trackTopActivity(activity = activity)
        // Excluded activities still emit lifecycle events but are never counted, so they never
        // change the foreground state.
        if (activity is ExcludedActivity) return
        updateStartedCount(startedCount + 1)
        // Fires only when the count goes from 0 to 1. Starting two activities gives counts 1 and 2
        // but only one event.
        if (startedCount == 1) {
            foregroundEvents.tryEmit(ActivityEvent.FirstEnteringForeground(activity))
        }
    }

    @Synchronized
    override fun onActivityStopped(activity: Activity) {
        lifecycleEvents.tryEmit(ActivityClassAndLifecycleEvent(activity::class.java, ON_STOP))
        // The stopped activity stops being the top even when it is excluded, because this runs
        // before the exclusion check.
        topActivityState.update { oldActivity -> oldActivity.takeIf { activity != it } }
        if (activity is ExcludedActivity) return
        updateStartedCount(startedCount - 1)
        // Fires only when the count goes from 1 to 0. Both callbacks are synchronized, so this
        // read matches the count just written.
        if (startedCount == 0) {
            foregroundEvents.tryEmit(ActivityEvent.LastEnteringBackground(activity))
        }
    }

    /**
     * Events emitted when activities enters and exit the foreground.
     *
     * @property activity Activity that triggered the event.
     */
    sealed class ActivityEvent(open val activity: Activity) {
        /**
         * Emitted when an activity first enters the foreground.
         *
         * @property activity Activity that first entered the foreground.
         */
        data class FirstEnteringForeground(override val activity: Activity) :
            ActivityEvent(activity)

        /**
         * Emitted when an activity enters the background and is the last of other activities.
         *
         * @property activity The last activity to enter the background.
         */
        data class LastEnteringBackground(override val activity: Activity) :
            ActivityEvent(activity)
    }

    /**
     * Filters out all [AppCompatActivity] instances that are [Activity.isFinishing] or
     * [Activity.isDestroyed].
     */
    class ActivityFlow(private val upstream: Flow<AppCompatActivity>) : Flow<AppCompatActivity> {
        override suspend fun collect(collector: FlowCollector<AppCompatActivity>) {
            upstream.collect(ActivityFilterCollector(collector = collector))
        }

        class ActivityFilterCollector(
            private val collector: FlowCollector<AppCompatActivity>,
        ) : FlowCollector<AppCompatActivity> {
            override suspend fun emit(value: AppCompatActivity) {
                // Checked again when emitting, because the top can start finishing before the stop
                // or destroy callbacks clear it.
                if (!value.isFinishing && !value.isDestroyed) {
                    collector.emit(value = value)
                }
            }
        }
    }
}
