/*
 * Runnable that calls onSaveInstanceState on each non-null entry of
 * TordelorApplication.lifecycleListeners, posted by onActivitySaveInstanceState.
 */
package welbemex.tordelor.application;

import android.app.Activity;
import android.os.Bundle;

public final class ActivitySaveInstanceStateNotifier implements Runnable {

    public ActivitySaveInstanceStateNotifier(final Activity activity,
                                             final Bundle outState) {
    }

    @Override
    public final void run() {

        // Runs later on the main thread, after onActivitySaveInstanceState has returned.
        for (TordelorApplication.LifecycleListener listener : TordelorApplication.lifecycleListeners)
            if (listener != null) {
                listener.onSaveInstanceState();
            }
    }
}
