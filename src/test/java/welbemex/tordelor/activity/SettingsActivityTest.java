package welbemex.tordelor.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.preference.SwitchPreferenceCompat;

import com.morganstanleysample.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import analytics.DeviceInformation;
import analytics.DeviceMetadataRepository;
import app.dependencies.DefaultPreferencesProvider3;
import app.dependencies.EntryPointDependenciesImpl;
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
        DeviceMetadataRepository analytics = new DeviceMetadataRepository(
                new DefaultPreferencesProvider3(new EntryPointDependenciesImpl(RuntimeEnvironment.getApplication())), new Bundle());
        assertFalse(DeviceInformation.Factory.create(context, analytics).loggingEnabled);

        SwitchPreferenceCompat logging = fragment.findPreference("enable_logging");
        logging.performClick();

        assertTrue(logging.isChecked());
        assertTrue(DeviceInformation.Factory.create(context, analytics).loggingEnabled);
    }
}
