/*
 * Groups a caller-built FrameLayout root, an anchor view and a TextView label, exposing the anchor
 * and label again under a second pair of names.
 */
package ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ViewWithTextBinding implements ViewBinding {

    @NonNull
    public final FrameLayout content;

    @NonNull
    public final View anchor;

    @NonNull
    public final TextView label;

    /** The anchor and label under the names the user menu's heading binder reads. */
    public final View userMenuSectionHeadingSpacer;

    public final TextView userMenuSectionHeadingTitle;

    /**
     * The anchor parameter carries no nullness annotation and is not checked, so whatever is
     * passed, null included, lands in both anchor and userMenuSectionHeadingSpacer.
     */
    public ViewWithTextBinding(View anchor, @NonNull FrameLayout content, @NonNull TextView label) {
        this.content = content;
        this.anchor = anchor;
        this.label = label;
        this.userMenuSectionHeadingSpacer = anchor;
        this.userMenuSectionHeadingTitle = label;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return this.content;
    }
}
