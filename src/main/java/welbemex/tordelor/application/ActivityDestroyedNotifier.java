/*
 * Runnable that calls onDestroyed on each non-null entry of
 * TordelorApplication.lifecycleListeners, posted by onActivityDestroyed.
 */
package welbemex.tordelor.application;

import android.app.Activity;

public final class ActivityDestroyedNotifier implements Runnable {

    public ActivityDestroyedNotifier(final Activity activity) {
    }

    @Override
    public final void run() {

        // Null entries are skipped, not removed.
        for (TordelorApplication.LifecycleListener listener : TordelorApplication.lifecycleListeners)
            if (listener != null) {
                listener.onDestroyed();
            }
    }
}
