/*
 * Inflates navigation_menu_view_model2 and binds its constraint-layout root, a RecyclerView of
 * items and a BusyBox loading indicator, the two children found by id under the root. The list is
 * exposed under two names. Lookups run in a fixed order; the first missing one stops the chain and
 * is reported by resource name in a NullPointerException.
 */
package ui.binding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;

import com.morganstanleysample.app.R;

import welbemex.tordelor.views.BusyBox;

public final class NavigationMenuBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final RecyclerView items;

    @NonNull
    public final BusyBox loadingIndicator;

    /**
     * The list again, under the name the menu binder reads.
     */
    @NonNull
    public final RecyclerView navigationMenuItems;

    public NavigationMenuBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView items, @NonNull BusyBox loadingIndicator) {
        this.rootView = rootView;
        this.items = items;
        this.navigationMenuItems = items;
        this.loadingIndicator = loadingIndicator;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return this.rootView;
    }

    @NonNull
    public static NavigationMenuBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached, then added to parent only when attachToParent is true; this happens
        // before the lookups, so on failure the root may already be in parent.
        View root = inflater.inflate(R.layout.navigation_menu_view_model2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        // The cast runs before any lookup, so a root that is not a ConstraintLayout fails here
        // with a ClassCastException even if both children exist.
        ConstraintLayout layout = (ConstraintLayout) root;

        // Id of the first required view that was not found
        int missingId = R.id.navigation_menu_items;
        RecyclerView rv = (RecyclerView) ViewBindings.findChildViewById(root, R.id.navigation_menu_items);
        if (rv != null) {
            // missingId moves forward before each lookup, so the message names the first view not
            // found; for example, list found and indicator missing gives the loading indicator's
            // name, not the list's.
            missingId = R.id.navigation_menu_loading_indicator;
            BusyBox loadingIndicator = (BusyBox) ViewBindings.findChildViewById(root, R.id.navigation_menu_loading_indicator);
            if (loadingIndicator != null) {
                return new NavigationMenuBinding(layout, rv, loadingIndicator);
            }
        }

        String resourceName = root.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
