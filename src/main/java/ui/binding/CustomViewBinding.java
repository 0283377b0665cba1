/*
 * Groups a caller-built FrameLayout root, a TextView label and an anchor view into a ViewBinding,
 * and exposes the root again as content and the anchor again as sectionHeaderSpacer.
 */
package ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class CustomViewBinding implements ViewBinding {

    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final TextView label;

    @NonNull
    public final View anchor;

    /**
     * The root and the spacer again, under the names the section header binder reads.
     */
    @NonNull
    public final FrameLayout content;

    @NonNull
    public final View sectionHeaderSpacer;

    /**
     * Takes the anchor first, ahead of the root and label, unlike the field order; both aliases
     * are filled from these same arguments.
     */
    public CustomViewBinding(@NonNull View anchor, @NonNull FrameLayout rootView, @NonNull TextView label) {
        this.rootView = rootView;
        this.label = label;
        this.anchor = anchor;
        this.content = rootView;
        this.sectionHeaderSpacer = anchor;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return this.rootView;
    }
}
