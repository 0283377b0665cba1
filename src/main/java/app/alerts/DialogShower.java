package app.alerts;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;

/**
 * Shows and dismisses dialogs without failing when their activity is finishing or gone: a window
 * of a dead activity can neither be added nor removed.
 */
public final class DialogShower {
    private DialogShower() {
    }

    public static void show(Dialog dialog) {
        if (isOwnerAlive(dialog)) {
            dialog.show();
        }
    }

    public static void dismiss(Dialog dialog) {
        if (dialog.isShowing() && isOwnerAlive(dialog)) {
            dialog.dismiss();
        }
    }

    private static boolean isOwnerAlive(Dialog dialog) {
        Context context = dialog.getContext();
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return !(context instanceof Activity)
                || !(((Activity) context).isFinishing() || ((Activity) context).isDestroyed());
    }
}
