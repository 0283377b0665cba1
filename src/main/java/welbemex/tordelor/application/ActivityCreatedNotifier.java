/*
 * Runnable that calls onCreated on each non-null entry of TordelorApplication.lifecycleListeners;
 * onActivityCreated posts it to the main thread.
 */
package welbemex.tordelor.application;

import android.app.Activity;
import android.os.Bundle;

public final class ActivityCreatedNotifier implements Runnable {

    public ActivityCreatedNotifier(final Activity activity,
                                   final Bundle savedInstanceState) {
    }

    @Override
    public final void run() {

        // Reads the shared list when it runs, not when it is posted.
        for (TordelorApplication.LifecycleListener listener : TordelorApplication.lifecycleListeners)
            if (listener != null) {
                listener.onCreated();
            }
    }
}
