/*
 * Inflates the section heading row and builds a ViewWithTextBinding from its FrameLayout root, a
 * spacer view and a heading TextView. The lookups run in order, spacer then text, and missingId
 * tracks the view being sought. When a lookup returns null, control falls through to a single
 * NullPointerException that names that view's resource. headingInflater is the instance registered
 * for UserMenuHeadingViewModel rows in UserMenuParametersFactory.
 */
package app.usermenu;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import ui.binding.ViewWithTextBinding;

import com.morganstanleysample.app.R;

import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.FunctionReferenceImpl;

/**
 * Inflates the section heading row for the menu adapter; arity 3 matches the inflater, parent and
 * attach flag that invoke takes.
 */
public final class UserMenuSectionHeadingInflater extends FunctionReferenceImpl implements Function3 {
    public static final UserMenuSectionHeadingInflater headingInflater = new UserMenuSectionHeadingInflater(3, ViewWithTextBinding.class, "inflate", "inflate(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Z)Lmodolabs/tordelor/databinding/UserMenuSectionHeadingViewModelBinding;", 0);

    @Override
    public final Object invoke(Object p0, Object p1, Object p2) {
        LayoutInflater inflater = (LayoutInflater) p0;
        ViewGroup parent = (ViewGroup) p1;
        boolean attachToParent = (Boolean) p2;
        // Attach is false so that inflate returns the row root, not the parent, which the lookups
        // below search.
        View root = inflater.inflate(R.layout.user_menu_section_heading_view_model, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        // Preset to the first ID so that a missing spacer is reported; it moves forward just
        // before each later lookup.
        int missingId = R.id.user_menu_section_heading_spacer;
        View spacer = ViewBindings.findChildViewById(root, R.id.user_menu_section_heading_spacer);
        if (spacer != null) {
            missingId = R.id.user_menu_section_heading_text;
            TextView text = (TextView) ViewBindings.findChildViewById(root, R.id.user_menu_section_heading_text);
            if (text != null) {
                return new ViewWithTextBinding(spacer, (FrameLayout) root, text);
            }
        }

        // Example: a layout with the spacer but no text view leaves missingId at the text ID, so
        // the message names that resource.
        String resourceName = root.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public UserMenuSectionHeadingInflater(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }
}
