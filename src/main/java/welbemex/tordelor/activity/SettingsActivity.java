package welbemex.tordelor.activity;

import android.os.Bundle;

import com.morganstanleysample.app.R;

import f1.e0_2;

import h.f_2;

import welbemex.tordelor.fragment.SettingsFragment;

public final class SettingsActivity extends f_2 {

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_settings);
        // This runs on every onCreate, even when a saved bundle is present, and puts a new
        // SettingsFragment into settings_container.
        e0_2 supportFragmentManager = getSupportFragmentManager();
        f1.a_2 transaction = new f1.a_2(supportFragmentManager);
        transaction.f(R.id.settings_container, new SettingsFragment(), null, 2);
        transaction.d(false);
    }
}
