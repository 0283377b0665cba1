package location

import android.os.SystemClock

/**
 * The time since the device booted, the clock that a fix's `elapsedRealtimeNanos` is read on: it
 * does not jump when the user or the network sets the wall clock.
 */
object ElapsedClock {
    /** Nanoseconds since boot, sleep included. */
    fun elapsedRealtimeNanos(): Long = SystemClock.elapsedRealtimeNanos()
}
