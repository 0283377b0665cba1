package base;

import androidx.fragment.app.DialogFragment;

import dialogstate.DialogState;
import dialogstate.DialogTracker;

/**
 * Base of the app's dialog fragments. Each records itself as shown when it is created and as done
 * when the user answers.
 */
public class BaseDialogFragment extends DialogFragment {
    /** The dialog style of the subclasses; 0 takes the dialog theme of the host's theme. */
    public int b0;

    /**
     * Records this dialog as shown. The subclasses call it from onCreate.
     */
    public void O() {
        DialogTracker.update(this, DialogState.Shown.INSTANCE);
    }
}
