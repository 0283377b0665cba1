/*
 * Material bottom bar that shows a busy indicator. Its content callback starts the frame animation
 * of the busy box image and scales the whole content view vertically from 0 to 1 on entry. On exit
 * it scales the view back to 0 and stops the animation.
 */
package app.snackbar;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.morganstanleysample.app.R;

import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorCompat;

import com.google.android.material.snackbar.ContentViewCallback;

public final class BusyBoxSnackbar extends BaseTransientBottomBar<BusyBoxSnackbar> {
    public static final int defaultDuration = 0;

    public static final class ProgressCallback implements ContentViewCallback {
        public final AnimationDrawable busyBox;
        public final View view;

        public ProgressCallback(View view) {
            this.view = view;
            // The view must contain an ImageView with id snack_busyBox whose drawable is an
            // AnimationDrawable; otherwise this cast throws.
            busyBox = (AnimationDrawable) ((ImageView) view.findViewById(R.id.snack_busyBox)).getDrawable();
        }

        // Scales the content in after the given delay, over the given duration
        @Override
        public final void animateContentIn(int i, int i2) {
            // The frame animation starts right away, even during the start delay while the view is
            // still collapsed.
            busyBox.start();
            View view = this.view;
            // Resetting scale to 0 first makes the grow animation start from fully collapsed
            // whatever the view's prior state.
            view.setScaleY(0.0f);
            ViewPropertyAnimatorCompat animator = ViewCompat.animate(view);
            animator.scaleY(1.0f);
            animator.setDuration(i2);
            long j = i;
            animator.setStartDelay(j);
        }

        // Scales the content out over the given duration and stops the busy indicator
        @Override
        public final void animateContentOut(int delay, int i) {
            View view = this.view;
            view.setScaleY(1.0f);
            ViewPropertyAnimatorCompat animator = ViewCompat.animate(view);
            animator.scaleY(0.0f);
            animator.setDuration(i);
            // The start delay is fixed at zero here, so the shrink begins as soon as the base
            // class calls this.
            long j = 0;
            animator.setStartDelay(j);
            // stop runs as soon as the shrink is scheduled, so the frames freeze while the view is
            // still collapsing.
            busyBox.stop();
        }
    }

    /**
     * Parent, content view and callback are passed straight to the base class, which drives the
     * callback's in and out animations.
     */
    public BusyBoxSnackbar(Context context, ViewGroup viewGroup, View view, ContentViewCallback contentViewCallback) {
        super(context, viewGroup, view, contentViewCallback);
    }
}
