/*
 * Inflates the link row and builds a UserMenuSectionLinkViewModelBinding from its LinearLayout
 * root and six children: text container, subtitle, title, link container, heading space and icon.
 * The lookups are nested and run in that fixed order. Before each one, missingId is set to the ID
 * about to be sought, so the first absent child stops the chain and the single throw at the end
 * names it. linkInflater is registered for UserMenuSectionLinkViewModel rows by
 * UserMenuParametersFactory.
 */
package app.usermenu;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import databinding.UserMenuSectionLinkViewModelBinding;

import com.morganstanleysample.app.R;

import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.FunctionReferenceImpl;

/**
 * Inflates the link row for the menu adapter; arity 3 matches the inflater, parent and attach flag
 * that invoke takes.
 */
public final class UserMenuSectionLinkInflater extends FunctionReferenceImpl implements Function3 {
    public static final UserMenuSectionLinkInflater linkInflater = new UserMenuSectionLinkInflater(3, UserMenuSectionLinkViewModelBinding.class, "inflate", "inflate(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Z)Lmodolabs/tordelor/databinding/UserMenuSectionLinkViewModelBinding;", 0);

    @Override
    public final Object invoke(Object p0, Object p1, Object p2) {
        LayoutInflater inflater = (LayoutInflater) p0;
        ViewGroup parent = (ViewGroup) p1;
        boolean attachToParent = (Boolean) p2;
        // Attaching is done by hand after inflating with false, so root is the row layout whether
        // or not the caller attaches it.
        View root = inflater.inflate(R.layout.user_menu_section_link_view_model, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        // Example: if the title is missing, missingId has just become the title ID when that
        // lookup returns null, so the error names the title and not the subtitle found before it.
        int missingId = R.id.navMenuTextContainer;
        LinearLayout textContainer = (LinearLayout) ViewBindings.findChildViewById(root, R.id.navMenuTextContainer);
        if (textContainer != null) {
            missingId = R.id.navmenuItemSubtitle;
            TextView subtitle = (TextView) ViewBindings.findChildViewById(root, R.id.navmenuItemSubtitle);
            if (subtitle != null) {
                missingId = R.id.navmenuItemTitle;
                TextView title = (TextView) ViewBindings.findChildViewById(root, R.id.navmenuItemTitle);
                if (title != null) {
                    missingId = R.id.user_menu_section_link_container;
                    LinearLayout container = (LinearLayout) ViewBindings.findChildViewById(root, R.id.user_menu_section_link_container);
                    if (container != null) {
                        missingId = R.id.user_menu_section_link_heading_space;
                        View headingSpace = ViewBindings.findChildViewById(root, R.id.user_menu_section_link_heading_space);
                        if (headingSpace != null) {
                            missingId = R.id.user_menu_section_link_icon;
                            ImageView icon = (ImageView) ViewBindings.findChildViewById(root, R.id.user_menu_section_link_icon);
                            if (icon != null) {
                                // All six children are non-null here; the casts on the found views
                                // and on the root throw ClassCastException if the layout uses
                                // other view types.
                                return new UserMenuSectionLinkViewModelBinding((LinearLayout) root, textContainer, subtitle, title, container, headingSpace, icon);
                            }
                        }
                    }
                }
            }
        }

        // Reached only when a lookup returned null; getResourceName turns the ID into its resource
        // name for the message.
        String resourceName = root.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public UserMenuSectionLinkInflater(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }
}
