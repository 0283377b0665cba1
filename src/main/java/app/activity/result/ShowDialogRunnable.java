package app.activity.result;

import android.app.Dialog;

import app.alerts.DialogShower;

/**
 * Shows a dialog when run, so that a dialog built on any thread can be posted to the UI thread.
 * {@code kind} tells the posting sites apart; every kind shows its dialog the same way.
 */
public final class ShowDialogRunnable implements Runnable {
    public final Dialog dialog;
    public final int kind;

    public ShowDialogRunnable(Dialog dialog, int kind) {
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public void run() {
        DialogShower.show(dialog);
    }
}
