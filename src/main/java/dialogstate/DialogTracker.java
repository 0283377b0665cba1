package dialogstate;

import androidx.fragment.app.Fragment;

import timber.log.Timber;

/**
 * Records each change of state of the app's dialog fragments in the log.
 */
public final class DialogTracker {
    private DialogTracker() {
    }

    public static void update(Fragment dialog, DialogState state) {
        Timber.d("dialog %s: %s", dialog.getClass().getSimpleName(), state);
    }
}
