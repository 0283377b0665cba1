package welbemex.tordelor.fragment;

import android.os.Bundle;

import androidx.preference.PreferenceFragmentCompat;

import com.morganstanleysample.app.R;

/**
 * The settings screen's preferences (res/xml/settings.xml). They are kept in the default shared
 * preferences, "&lt;package&gt;_preferences", where the analytics read the enable_logging switch.
 */
public final class SettingsFragment extends PreferenceFragmentCompat {

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        setPreferencesFromResource(R.xml.settings, rootKey);
    }
}
