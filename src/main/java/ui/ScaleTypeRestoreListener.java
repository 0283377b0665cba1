/*
 * Sets a stored scale type on an image view once, at its first layout change;
 * ImageBinding.loadImage attaches it when the view is not yet laid out.
 */
package ui;

import android.view.View;
import android.widget.ImageView;

public final class ScaleTypeRestoreListener implements View.OnLayoutChangeListener {
    public final ImageView imageView;
    public final ImageView.ScaleType scaleType;

    public ScaleTypeRestoreListener(ImageView.ScaleType scaleType, ImageView imageView) {
        this.scaleType = scaleType;
        this.imageView = imageView;
    }

    @Override
    public final void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Removing itself first makes the listener fire only once.
        v.removeOnLayoutChangeListener(this);
        ImageView.ScaleType scaleType = this.scaleType;
        // A null scale type leaves the view's current one unchanged.
        if (scaleType != null) {
            imageView.setScaleType(scaleType);
        }
    }
}
