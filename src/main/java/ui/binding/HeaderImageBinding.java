/*
 * Inflates the splash layout and binds its constraint-layout root plus one required image child,
 * found by id under the root. If that child is absent, inflate ends in a NullPointerException
 * naming the missing id's resource name, so a layout change that drops or renames it surfaces at
 * inflate time rather than at first use.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.morganstanleysample.app.R;

public final class HeaderImageBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ImageView image;

    /**
     * The root again, under the name the splash binder reads.
     */
    @NonNull
    public final ConstraintLayout root;

    public HeaderImageBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView image) {
        this.rootView = rootView;
        this.image = image;
        this.root = rootView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return this.rootView;
    }

    /**
     * Inflates the splash layout: its root and the busy box image (splashBusyBox).
     */
    @NonNull
    public static HeaderImageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached and added to parent only when attachToParent is true; this happens
        // before the child lookup, so a failing lookup can leave the root already added to parent.
        View root = inflater.inflate(R.layout.splash, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // The lookup searches the root's children by id; the cast assumes the view found under
        // that id is an ImageView.
        ImageView image = (ImageView) ViewBindings.findChildViewById(root, R.id.splashBusyBox);
        if (image == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(R.id.splashBusyBox)));
        }
        return new HeaderImageBinding((ConstraintLayout) root, image);
    }
}
