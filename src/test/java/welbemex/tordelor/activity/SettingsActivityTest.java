package welbemex.tordelor.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import androidx.preference.SwitchPreferenceCompat;

import com.morganstanleysample.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import welbemex.tordelor.fragment.SettingsFragment;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    /** The logging switch writes enable_logging where the analytics read it. */
    @Test
    public void loggingSwitchIsStoredForTheAnalytics() {
        Context context = RuntimeEnvironment.getApplication();
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class,
                new Intent(context, SettingsActivity.class)).setup().get();
        SettingsFragment fragment = (SettingsFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.settings_container);
        SharedPreferences analyticsPreferences =
                context.getSharedPreferences(context.getPackageName() + "_preferences", 0);
        assertFalse(analyticsPreferences.getBoolean("enable_logging", false));

        SwitchPreferenceCompat logging = fragment.findPreference("enable_logging");
        logging.performClick();

        assertTrue(logging.isChecked());
        assertTrue(analyticsPreferences.getBoolean("enable_logging", false));
    }
}
