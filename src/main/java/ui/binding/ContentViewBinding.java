/*
 * Inflates the content_view_model layout and wraps its root, which must be a FrameLayout, as a
 * ViewBinding.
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

public final class ContentViewBinding implements ViewBinding {

    @NonNull
    public final FrameLayout rootView;

    public ContentViewBinding(@NonNull FrameLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public final FrameLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ContentViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The third argument is false so the inflater never attaches the root; it is added by hand
        // below only when attachToParent is true, which then needs a non-null parent.
        View root = inflater.inflate(R.layout.content_view_model, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        // This check only catches a null root; a root of another type fails in the cast with a
        // ClassCastException.
        if (root == null) {
            throw new NullPointerException("rootView");
        } else {
            return new ContentViewBinding((FrameLayout) root);
        }
    }
}
