/*
 * Inflates the browser control bar layout and builds a BrowserControlBinding from its root and
 * four required image buttons. It has the three-argument shape (inflater, parent, attach flag)
 * that InternalBrowserBinder hands to ViewBindingUtilsKt.inflateBinding, and it throws if any
 * button is absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.morganstanleysample.app.R;

import androidx.viewbinding.ViewBindings;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;
import ui.binding.BrowserControlBinding;

public final class InternalBrowserControlInflater extends FunctionReferenceImpl implements Function3 {
    /**
     * Shared stateless instance. The constructor arguments only describe the referenced inflate
     * function, whose arity is 3.
     */
    public static final InternalBrowserControlInflater INFLATER = new InternalBrowserControlInflater(3, BrowserControlBinding.class, "inflate", "inflate(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Z)Lmodolabs/tordelor/databinding/InternalBrowserControlViewModelBinding;", 0);

    public InternalBrowserControlInflater(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }

    @Override
    public final Object invoke(Object o, Object o1, Object o2) {
        LayoutInflater p0 = (LayoutInflater) o;
        ViewGroup viewGroup = (ViewGroup) o1;
        boolean attachToParent = (Boolean) o2;
        Intrinsics.checkNotNullParameter(p0, "p0");
        // Inflating with attach false returns the layout root itself rather than the parent, so
        // the root can be cast and wrapped below. It is added to the parent afterwards only when
        // the caller asks for that.
        View rootView = p0.inflate(R.layout.internal_browser_control_view_model, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(rootView);
        }
        // Tracks the id reported if a required child view is missing
        int missingId = R.id.internal_browser_control_back_button;
        // Each button that is found advances missingId to the next lookup, so the first absent one
        // is reported. For example, if back and forward exist but open-external does not,
        // missingId ends as the open-external id.
        ImageButton backButton = (ImageButton) ViewBindings.findChildViewById(rootView, R.id.internal_browser_control_back_button);
        if (backButton != null) {
            missingId = R.id.internal_browser_control_forward_button;
            ImageButton forwardButton = (ImageButton) ViewBindings.findChildViewById(rootView, R.id.internal_browser_control_forward_button);
            if (forwardButton != null) {
                missingId = R.id.internal_browser_control_open_external_button;
                ImageButton openExternalButton = (ImageButton) ViewBindings.findChildViewById(rootView, R.id.internal_browser_control_open_external_button);
                if (openExternalButton != null) {
                    missingId = R.id.internal_browser_control_refresh_button;
                    ImageButton refreshButton = (ImageButton) ViewBindings.findChildViewById(rootView, R.id.internal_browser_control_refresh_button);
                    if (refreshButton != null) {
                        // The layout root must be a LinearLayout, or this cast throws
                        // ClassCastException.
                        return new BrowserControlBinding((LinearLayout) rootView, backButton, forwardButton, openExternalButton, refreshButton);
                    }
                }
            }
        }
        String resourceName = rootView.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
