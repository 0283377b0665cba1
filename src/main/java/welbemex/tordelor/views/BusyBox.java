/*
 * Ties the loading animation to the view's window attachment: the frames start when the view is
 * attached and stop when it is detached, so a removed indicator stops animating.
 */
package welbemex.tordelor.views;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * The loading indicator: an image whose frame animation runs while the view is attached to a
 * window.
 */
public class BusyBox extends AppCompatImageView {

    public BusyBox(Context context) {
        super(context);
    }

    public BusyBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BusyBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        Drawable drawable = getDrawable();
        // Only an AnimationDrawable has frames to start. Any other drawable, or none (null fails
        // instanceof), is shown as is. A drawable set after attach starts only on the next attach.
        if (drawable instanceof AnimationDrawable) {
            ((AnimationDrawable) drawable).start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // This mirrors the start on attach, stopping the frames before the view leaves its window.
        Drawable drawable = getDrawable();
        if (drawable instanceof AnimationDrawable) {
            ((AnimationDrawable) drawable).stop();
        }
        super.onDetachedFromWindow();
    }
}
