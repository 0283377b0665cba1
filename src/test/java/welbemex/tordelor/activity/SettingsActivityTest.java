/*
 * Opens the settings screen the way the system's app-info page does, and checks that flipping its
 * logging switch changes what the analytics side reads. The activity is resolved from an
 * APPLICATION_PREFERENCES intent limited to this package and built by class name. Its
 * SettingsFragment is then found in the settings container. A DeviceMetadataRepository over a new
 * dependency graph reads loggingEnabled before and after the click.
 */
package welbemex.tordelor.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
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

    /**
     * Android's entry to the app's settings (APPLICATION_PREFERENCES, as the system's app info
     * page sends it) opens the settings screen, whose logging switch writes enable_logging where
     * the analytics read it.
     */
    @Test
    public void loggingSwitchIsStoredForTheAnalytics() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // setPackage limits resolution to this app, so only its own preferences activity can
        // match.
        Intent entry = new Intent(Intent.ACTION_APPLICATION_PREFERENCES).setPackage(context.getPackageName());
        ResolveInfo target = context.getPackageManager().resolveActivity(entry, 0);
        // The class comes from the resolution, by name, so the test follows what the manifest
        // declares, and the cast below then requires it to be SettingsActivity.
        Activity started = Robolectric.buildActivity(Class.forName(target.activityInfo.name).asSubclass(Activity.class),
                entry.setClassName(context, target.activityInfo.name)).setup().get();
        SettingsActivity activity = (SettingsActivity) started;
        SettingsFragment fragment = (SettingsFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.settings_container);
        // The repository reads through a new EntryPointDependenciesImpl rather than anything taken
        // from the screen, so the two sides meet only in what is stored.
        DeviceMetadataRepository analytics = new DeviceMetadataRepository(
                new DefaultPreferencesProvider3(new EntryPointDependenciesImpl(RuntimeEnvironment.getApplication())), new Bundle());
        // Logging must start off, so the single click below turns it on.
        assertFalse(DeviceInformation.Factory.create(context, analytics).loggingEnabled);

        SwitchPreferenceCompat logging = fragment.findPreference("enable_logging");
        // performClick toggles the switch the way a tap would, and the analytics must then read
        // the new value.
        logging.performClick();

        assertTrue(logging.isChecked());
        assertTrue(DeviceInformation.Factory.create(context, analytics).loggingEnabled);
    }
}
