package app.activity

import androidx.appcompat.app.AppCompatActivity

/**
 * What the container runs on each resumed activity: phones are locked to portrait, as
 * OrientationLockerCoroutine does for ActivityOrientationLocker.
 */
object ActivityTracker {
    fun onActivityResumed(activity: AppCompatActivity) {
        OrientationLockerCoroutine(2, null).invoke(activity, null)
    }
}
