package ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * The FrameLayout is the root; getRoot returns the same object as content.
 */
public final class FrameLayoutBinding implements ViewBinding {

    @NonNull
    public final FrameLayout content;

    public FrameLayoutBinding(@NonNull FrameLayout content) {
        this.content = content;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return this.content;
    }
}
