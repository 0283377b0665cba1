/*
 * Inflates the tabbed_content_view_model layout, whose root must be a FrameLayout, and wraps it so
 * the one frame is reachable as content, as root and through getRoot.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.morganstanleysample.app.R;

public final class FrameLayoutBinding implements ViewBinding {

    @NonNull
    public final FrameLayout content;

    /**
     * The root again, under the name the tab binders read.
     */
    @NonNull
    public final FrameLayout root;

    public FrameLayoutBinding(@NonNull FrameLayout content) {
        this.content = content;
        this.root = content;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return this.content;
    }

    /**
     * Inflates the frame of a tabbed screen.
     */
    @NonNull
    public static FrameLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached; the root is added to parent by hand only when attachToParent is
        // true, so a null parent is allowed only with false.
        View root = inflater.inflate(R.layout.tabbed_content_view_model, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // No null check on the root is made here; a root of another type fails in this cast with a
        // ClassCastException.
        return new FrameLayoutBinding((FrameLayout) root);
    }
}
