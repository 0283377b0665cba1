/*
 * Opens the login URL from the LoginActivity extra once in a browser tab, then closes when the
 * user comes back. The first resume with that extra builds a Custom Tabs view intent, or hands the
 * URL to the native launcher when no Custom Tabs package is found, and then sets tabLaunched. The
 * next resume sees the flag, returns result 0 with the current intent and finishes. The Custom
 * Tabs service connection is bound in onStart and released in onStop.
 */
package welbemex.tordelor.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.activity.ExcludedActivity;

import app.browser.AppUtils;

import com.morganstanleysample.app.R;

import tabs.CustomTabsConnection;
import tabs.TabServiceConnection;

import app.launcher.NativeAppLauncher;

import app.web.WebViewHost;
import app.web.HttpRequestFactory;

import timber.log.Timber;

public class TabLoginActivity extends AppCompatActivity implements ExcludedActivity {
    public static final int DEFAULT_CODE;
    /**
     * Created in onCreate, so onStart and onStop always find it non-null; onStop clears its
     * service fields directly.
     */
    public CustomTabsConnection customTabsConnection;
    /**
     * Once set, the next resume treats the login tab as done and finishes instead of opening
     * another tab.
     */
    public boolean tabLaunched = false;

    static {
        DEFAULT_CODE = 0;
    }

    @Override
    public final void finish() {
        super.finish();
        overridePendingTransition(17432576, 17432577);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_login);
        this.customTabsConnection = new CustomTabsConnection();
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Bundle extras = intent.getExtras();
        if (extras != null) {
            getIntent().putExtras(extras);
        }
        Timber.d("new tab activity intent");
    }

    @Override
    public final void onResume() {
        Integer num;
        super.onResume();
        if (findViewById(R.id.loginLoader) != null) {
            findViewById(R.id.loginLoader).setVisibility(0);
        }
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            int defaultFlags = LoginActivity.DEFAULT_FLAGS;
        }
        // A missing bundle, a missing login extra or an already opened tab each end the activity
        // with result 0 and the current intent.
        if (extras == null || !extras.containsKey("LoginActivity") || this.tabLaunched) {
            setResult(0, getIntent());
            finish();
            return;
        }
        if (extras.containsKey(getString(R.string.top_navigation_bar_theme_background_color))) {
            num = Integer.valueOf(extras.getInt(getString(R.string.top_navigation_bar_theme_background_color)));
        } else {
            num = null;
        }
        String string = extras.getString("LoginActivity");
        WebViewHost request = HttpRequestFactory.create(string);
        // If no request can be built, the extra itself is used as the login URL.
        String loginUrl = request != null ? request.getLoginUrl() : string;
        Intent intent = new Intent("android.intent.action.VIEW");
        Bundle bundle = new Bundle();
        // The session extra is added even with a null binder, because its key is what marks the
        // view intent as a Custom Tabs request.
        bundle.putBinder("android.support.customtabs.extra.SESSION", null);
        intent.putExtras(bundle);
        if (num == null) {
            // Without a colour in the extras, the toolbar falls back to the default navbar
            // background colour resource.
            num = Integer.valueOf(getResources().getColor(R.color.defaultNavbarBackgroundColor));
        }
        intent.putExtra("android.support.customtabs.extra.TOOLBAR_COLOR", num.intValue());
        intent.putExtra("android.support.customtabs.extra.TITLE_VISIBILITY", 1);
        intent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);
        Timber.d("open tab");
        Uri uri = Uri.parse(loginUrl);
        String customTabsPackage = AppUtils.getCustomTabsPackage(this);
        if (customTabsPackage == null) {
            // In this branch the prepared tab intent, with its colour and flags, goes unused.
            NativeAppLauncher.launch(this, loginUrl);
            Timber.d("fallback to system browser for login!");
        } else {
            intent.setPackage(customTabsPackage);
            intent.setData(uri);
            startActivity(intent, null);
        }
        this.tabLaunched = true;
    }

    @Override
    public final void onStart() {
        super.onStart();
        this.customTabsConnection.bind(this);
    }

    @Override
    public final void onStop() {
        super.onStop();
        CustomTabsConnection connection = this.customTabsConnection;
        TabServiceConnection serviceConnection = connection.serviceConnection;
        // A null connection means there is nothing to unbind, and clearing both fields keeps a
        // later onStop from unbinding twice.
        if (serviceConnection != null) {
            unbindService(serviceConnection);
            connection.client = null;
            connection.serviceConnection = null;
        }
    }
}
