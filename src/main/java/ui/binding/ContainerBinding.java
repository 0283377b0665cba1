/*
 * Holds a constraint-layout root and two frame children supplied by the caller, and exposes each
 * frame under a second name: leftContent is also webViewViewModelContainer and rightContent is
 * also browserControl. Nothing is inflated or looked up here.
 */
package ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

public final class ContainerBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final FrameLayout leftContent;

    @NonNull
    public final FrameLayout rightContent;

    /** The frames under the names of web_content_view_model: the page's web view above its browser controls. */
    @NonNull
    public final FrameLayout webViewViewModelContainer;

    @NonNull
    public final FrameLayout browserControl;

    /**
     * Each alias is set from the same argument as its partner, so both names of a pair point to
     * one view object and a change made through either field is seen through the other.
     */
    public ContainerBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout leftContent, @NonNull FrameLayout rightContent) {
        this.rootView = rootView;
        this.leftContent = leftContent;
        this.rightContent = rightContent;
        this.webViewViewModelContainer = leftContent;
        this.browserControl = rightContent;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return this.rootView;
    }
}
