/*
 * Inflates ScreenBinding in a bare activity and compares two of its fields, by identity, with the
 * views of the same IDs found under navigationDrawer.
 */
package ui.binding;

import static org.junit.Assert.assertSame;

import android.view.LayoutInflater;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScreenBindingTest {

    /** The screen scaffold inflates with every required view; the frames sit inside the drawer. */
    @Test
    public void inflatesScaffoldWithDrawerAndFrames() {
        AppCompatActivity activity = Robolectric.setupActivity(AppCompatActivity.class);
        ScreenBinding binding = ScreenBinding.inflate(LayoutInflater.from(activity));

        // findViewById searches only the drawer and its children, so the check fails if the frame
        // sits outside the drawer or the field holds some other view.
        assertSame(binding.contentFrame, binding.navigationDrawer.findViewById(com.morganstanleysample.app.R.id.content_frame));
        assertSame(binding.navigationMenuContainer, binding.navigationDrawer.findViewById(com.morganstanleysample.app.R.id.navigation_menu_container));
    }
}
