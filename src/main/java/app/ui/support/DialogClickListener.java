package app.ui.support;

import android.app.Activity;
import android.content.DialogInterface;

import kotlin.jvm.functions.Function0;

/**
 * Runs the same action for whichever dialog button it is attached to.
 */
public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final Function0 onConfirm;

    public DialogClickListener(Function0 onConfirm) {
        this.onConfirm = onConfirm;
    }

    /**
     * Closes the given activity, as the no-connection dialog's Cancel does: without a connection
     * the screen behind it cannot load.
     */
    public DialogClickListener(Activity activity) {
        this(() -> {
            activity.finish();
            return kotlin.Unit.INSTANCE;
        });
    }

    /**
     * The button id is not checked.
     */
    @Override
    public final void onClick(DialogInterface dialogInterface, int ignored) {
        this.onConfirm.invoke();
    }
}
