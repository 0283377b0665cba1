/*
 * Runnable that shows a short toast from a string resource, using the application singleton as its
 * context.
 */
package app.activity;

import android.widget.Toast;

import welbemex.tordelor.application.TordelorApplication;

public final class ToastErrorRunnable implements Runnable {
    public final int messageResId;

    public ToastErrorRunnable(int messageResId) {
        this.messageResId = messageResId;
    }

    @Override
    public final void run() {
        // 0 is Toast.LENGTH_SHORT.
        Toast.makeText(TordelorApplication.instance, this.messageResId, 0).show();
    }
}
