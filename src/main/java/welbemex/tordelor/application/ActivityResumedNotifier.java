/*
 * Runnable that calls onResumed on each non-null entry of TordelorApplication.lifecycleListeners,
 * posted by onActivityResumed.
 */
package welbemex.tordelor.application;

import android.app.Activity;

public final class ActivityResumedNotifier implements Runnable {

    public ActivityResumedNotifier(final Activity activity) {
    }

    @Override
    public final void run() {

        // currentActivity is updated before this is posted.
        for (TordelorApplication.LifecycleListener listener : TordelorApplication.lifecycleListeners)
            if (listener != null) {
                listener.onResumed();
            }
    }
}
