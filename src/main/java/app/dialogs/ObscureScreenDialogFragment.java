/*
 * Shows a full-screen splash layout over the app with its busy indicator hidden, so the screen
 * below is covered. The fragment runs an optional callback whenever it attaches. A companion
 * search locates a shown instance by its tag through the host activity's fragment manager.
 */
package app.dialogs;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.morganstanleysample.app.R;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function0;

import kotlin.Unit;

import app.host.HostActivity;

import dialogstate.DialogTracker;
import dialogstate.DialogState;

import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class ObscureScreenDialogFragment extends DialogFragment {
    public static final ObscureScreenDialogFragment.Companion Companion = new ObscureScreenDialogFragment.Companion();
    /**
     * If this is set before attachment, it runs on every onAttach, which includes re-attachment
     * after recreation if it is still set.
     */
    public Function0<Unit> attachCallback;

    public void R() {
        // This reports the dialog to DialogTracker as Shown.
        DialogTracker.update(this, DialogState.Shown.INSTANCE);
    }

    @Override
    public void onAttach(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        super.onAttach(context);
        Function0<Unit> callback = this.attachCallback;
        if (callback != null) {
            callback.invoke();
        }

    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setStyle(DialogFragment.STYLE_NORMAL, R.style.obscure_screen_dialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        View view = inflater.inflate(R.layout.splash, container, false);
        // If the layout has no busy box, nothing is hidden and the splash is shown as inflated.
        View validateText = (View)view.findViewById(R.id.splashBusyBox);
        if (validateText != null) {
            validateText.setVisibility(View.GONE);
        }

        return view;
    }

    public static final class Companion {
        // Returns the fragment tagged "obscure_screen_dialog" if it is one of these dialogs, else null.
        public static ObscureScreenDialogFragment findInstance(HostActivity activity) {
            // Only fragments currently added to the host activity's support fragment manager are
            // searched.
            List fragments = activity.getSupportFragmentManager().getFragments();
            Intrinsics.checkNotNullExpressionValue(fragments, "getFragments(...)");
            Object notFound = null;
            Iterator iterator = ((Iterable)fragments).iterator();

            Object item;
            do {
                if (!iterator.hasNext()) {
                    item = null;
                    break;
                }

                Object element = iterator.next();
                // The search matches the tag against "obscure_screen_dialog", and the first
                // match stops it. If that fragment is another type, null is returned without
                // checking the rest.
                if (Intrinsics.areEqual(((Fragment)element).getTag(), "obscure_screen_dialog")) {
                    item = element;
                    break;
                }
            } while(true);

            // A tag match that is not this type falls through to null.
            if (item instanceof ObscureScreenDialogFragment) {
                item = (ObscureScreenDialogFragment)item;
            } else {
                item = (ObscureScreenDialogFragment)notFound;
            }

            return (ObscureScreenDialogFragment)item;
        }

    }
}
