/*
 * Hosts a SettingsFragment in the settings container of its layout.
 */
package welbemex.tordelor.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.morganstanleysample.app.R;

import welbemex.tordelor.fragment.SettingsFragment;

public final class SettingsActivity extends AppCompatActivity {

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_settings);
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = supportFragmentManager.beginTransaction();
        // This runs on every create, including recreation with a saved state, so a new fragment
        // replaces whatever the container holds.
        transaction.replace(R.id.settings_container, new SettingsFragment(), null);
        transaction.commit();
    }
}
