/*
 * Inflates navigation_menu_footer_view_model2, whose root is itself the footer TextView, and wraps
 * that single view as the binding's root.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.morganstanleysample.app.R;

public final class NavigationMenuFooterBinding implements ViewBinding {
    @NonNull
    public final TextView footer;

    public NavigationMenuFooterBinding(@NonNull TextView footer) {
        this.footer = footer;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return this.footer;
    }

    @NonNull
    public static NavigationMenuFooterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached; added to parent by hand only when attachToParent is true, which
        // then needs a non-null parent.
        View root = inflater.inflate(R.layout.navigation_menu_footer_view_model2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        // The null check runs after the optional addView; a root that is not a TextView fails in
        // the cast below with a ClassCastException.
        if (root == null) {
            throw new NullPointerException("rootView");
        } else {
            TextView footer = (TextView) root;
            return new NavigationMenuFooterBinding(footer);
        }

    }
}
