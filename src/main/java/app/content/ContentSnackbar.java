/*
 * Transient bottom bar with a custom view, whose callback animates the view in and out by vertical
 * scaling.
 */
package app.content;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.ContentViewCallback;

public final class ContentSnackbar extends BaseTransientBottomBar<ContentSnackbar> {
    public static final int DEFAULT_DURATION = 0;

    /**
     * The custom view and its callback go straight to the base bar, which calls the callback's
     * animateContentIn and animateContentOut when it shows and hides.
     */
    public ContentSnackbar(Context context, ViewGroup viewGroup, View view, ContentViewCallback callback) {
        super(context, viewGroup, view, callback);
    }

    public static final class SnackbarAnimator implements ContentViewCallback {
        /**
         * The view whose vertical scale both animations change.
         */
        public final View view;

        public SnackbarAnimator(View view) {
            this.view = view;
        }

        /**
         * Hides the view by collapsing it vertically from full height to zero, with no start
         * delay; the given delay is not used.
         */
        @Override
        public final void animateContentOut(int delay, int duration) {
            this.view.setScaleY(1.0f);
            this.view.animate().scaleY(0.0f).setDuration(duration).setStartDelay(0);
        }

        @Override
        public final void animateContentIn(int delay, int duration) {
            // The scale is reset to 0 first, so showing always starts collapsed. The view then
            // grows to full height over the given duration, after the given delay.
            this.view.setScaleY(0.0f);
            this.view.animate().scaleY(1.0f).setDuration(duration).setStartDelay(delay);
        }
    }
}
