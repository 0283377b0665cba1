/*
 * Reacts to a press on an app lock dialog's button: kind 1 reads the current lock state from the
 * UI's repository and shows the signed-out dialog; any other kind does nothing.
 */
package app.listeners;

import android.content.DialogInterface;

import java.util.Collections;

import app.applock.AppLockRepository.AppLockState;
import app.applock.AppLockUi;

/**
 * A button of the app lock's dialogs. Kind 1 signs out of the authorities that are locked.
 */
public final class ButtonClickListener implements DialogInterface.OnClickListener {
    public final AppLockUi ui;
    public final int kind;

    public ButtonClickListener(AppLockUi ui, int kind) {
        this.ui = ui;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (kind == 1) {
            Object state = ui.repository.getLockSettings().getValue();
            // A null or unlocked state gives the signed-out dialog an empty list of authorities.
            ui.showSignedOutDialog(state instanceof AppLockState.Locked
                    ? ((AppLockState.Locked) state).kgoAuthorities : Collections.emptyList());
        }
    }
}
