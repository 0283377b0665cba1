/*
 * Inflates toolbar_view_model2 and binds its constraint-layout root, a custom Toolbar and an
 * image, the two children found by id under the root. The root is passed twice to the constructor,
 * so rootView and container are the same layout. If a child is missing, a NullPointerException
 * names the first one not found.
 */
package ui.binding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

import com.morganstanleysample.app.R;

import welbemex.tordelor.views.Toolbar;

public final class ToolbarBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout container;

    @NonNull
    public final ImageView image;

    @NonNull
    public final Toolbar toolbar;

    public ToolbarBinding(@NonNull ConstraintLayout rootView, @NonNull Toolbar toolbar, @NonNull ConstraintLayout container, @NonNull ImageView image) {
        this.rootView = rootView;
        this.container = container;
        this.image = image;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ToolbarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached, then added to parent only when attachToParent is true, before the
        // lookups run.
        View root = inflater.inflate(R.layout.toolbar_view_model2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        // Id of the first required view that was not found
        int missingId = R.id.toolbar;
        Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(root, R.id.toolbar);
        if (toolbar != null) {
            // The root is cast only once the toolbar is found; a root of another type then fails
            // here with a ClassCastException.
            ConstraintLayout layout = (ConstraintLayout) root;
            ImageView image = (ImageView) ViewBindings.findChildViewById(root, R.id.toolbar_image);
            if (image != null) {
                return new ToolbarBinding(layout, toolbar, layout, image);
            }
            // Here missingId is advanced after the image lookup fails rather than before it, with
            // the same outcome: the message names toolbar_image only when the toolbar itself was
            // found.
            missingId = R.id.toolbar_image;
        }

        String resourceName = root.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
