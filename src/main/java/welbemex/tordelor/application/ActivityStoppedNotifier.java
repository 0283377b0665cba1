/*
 * Runnable that calls onStopped on each non-null entry of TordelorApplication.lifecycleListeners,
 * posted by onActivityStopped.
 */
package welbemex.tordelor.application;

import android.app.Activity;

public final class ActivityStoppedNotifier implements Runnable {

    public ActivityStoppedNotifier(final Activity activity) {
    }

    @Override
    public final void run() {

        // If the list is empty at run time, nothing is called.
        for (TordelorApplication.LifecycleListener listener : TordelorApplication.lifecycleListeners)
            if (listener != null) {
                listener.onStopped();
            }
    }
}
