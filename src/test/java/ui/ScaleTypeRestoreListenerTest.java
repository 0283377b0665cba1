/*
 * Checks that ScaleTypeRestoreListener sets its scale type on the image's next layout and then
 * stops acting. FIT_XY is set before the listener is added and again before a second layout, so
 * CENTER_CROP can only come from the listener's first call.
 */
package ui;

import static org.junit.Assert.assertEquals;

import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScaleTypeRestoreListenerTest {

    /** The scale type is applied on the next layout only; the listener then removes itself. */
    @Test
    public void appliesScaleTypeOnceAfterLayout() {
        AppCompatActivity activity = Robolectric.setupActivity(AppCompatActivity.class);
        FrameLayout root = new FrameLayout(activity);
        ImageView image = new ImageView(activity);
        root.addView(image);
        activity.setContentView(root);
        image.setScaleType(ImageView.ScaleType.FIT_XY);
        image.addOnLayoutChangeListener(new ScaleTypeRestoreListener(ImageView.ScaleType.CENTER_CROP, image));

        image.layout(0, 0, 10, 10);
        assertEquals(ImageView.ScaleType.CENTER_CROP, image.getScaleType());

        image.setScaleType(ImageView.ScaleType.FIT_XY);
        // A changed size makes this a real layout change, so a listener still registered would set
        // CENTER_CROP again.
        image.layout(0, 0, 20, 20);
        assertEquals(ImageView.ScaleType.FIT_XY, image.getScaleType());
    }
}
