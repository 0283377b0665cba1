/*
 * Inflates one navigation menu link row and builds a NavigationMenuLinkBinding from the root and
 * its four required children, throwing if any child is missing. NavigationMenuAdapterFactory
 * registers it for NavigationMenuLinkViewModel rows.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.morganstanleysample.app.R;

import androidx.viewbinding.ViewBindings;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;
import ui.binding.NavigationMenuLinkBinding;

public final class NavigationMenuLinkInflater extends FunctionReferenceImpl implements Function3 {
    public static final NavigationMenuLinkInflater INFLATER = new NavigationMenuLinkInflater(3, NavigationMenuLinkBinding.class, "inflate", "inflate(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Z)Lmodolabs/tordelor/databinding/NavigationMenuLinkViewModel2Binding;", 0);

    public NavigationMenuLinkInflater(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }

    @Override
    public final Object invoke(Object o, Object o1, Object o2) {
        LayoutInflater p0 = (LayoutInflater) o;
        ViewGroup viewGroup = (ViewGroup) o1;
        boolean attachToParent = (Boolean) o2;
        Intrinsics.checkNotNullParameter(p0, "p0");
        // Inflating with attach false returns the row root itself. The root is added to the parent
        // by hand only when attachToParent is true.
        View rootView = p0.inflate(R.layout.navigation_menu_link_view_model2, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(rootView);
        }
        // Tracks the id reported if a required child view is missing
        int missingId = R.id.menu_link_icon;
        // The lookups run icon, text container, subtitle, then title, and each moves missingId on.
        // For example, with the icon and container found but no subtitle, the error names
        // navmenuItemSubtitle.
        ImageView menuLinkIcon = (ImageView) ViewBindings.findChildViewById(rootView, R.id.menu_link_icon);
        if (menuLinkIcon != null) {
            missingId = R.id.navMenuTextContainer;
            LinearLayout textContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.navMenuTextContainer);
            if (textContainer != null) {
                missingId = R.id.navmenuItemSubtitle;
                TextView subtitleView = (TextView) ViewBindings.findChildViewById(rootView, R.id.navmenuItemSubtitle);
                if (subtitleView != null) {
                    missingId = R.id.navmenuItemTitle;
                    TextView titleView = (TextView) ViewBindings.findChildViewById(rootView, R.id.navmenuItemTitle);
                    if (titleView != null) {
                        // The row root must be a LinearLayout, or this cast fails with
                        // ClassCastException.
                        return new NavigationMenuLinkBinding((LinearLayout) rootView, menuLinkIcon, textContainer, subtitleView, titleView);
                    }
                }
            }
        }
        // The missing id is turned into its resource name for the message, and a
        // NullPointerException is thrown, so a row never gets a partial binding.
        String resourceName = rootView.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
