package tabs;

import android.app.Activity;

import androidx.browser.customtabs.CustomTabsClient;

/**
 * Keeps the login screen bound to the browser's Custom Tabs service while it is started, so that
 * the browser is warmed up before the login tab opens. The activity unbinds serviceConnection and
 * clears both fields when it stops.
 */
public final class CustomTabsConnection {
    public TabServiceConnection serviceConnection;
    public CustomTabsClient client;

    /** Same as {@link #bind}. */
    public void attach(Activity activity) {
        bind(activity);
    }

    /** Unbinds from the browser, if bound. */
    public void detach(Activity activity) {
        if (serviceConnection != null) {
            activity.unbindService(serviceConnection);
            client = null;
            serviceConnection = null;
        }
    }

    /** Binds to the default Custom Tabs browser; does nothing when there is none or when bound. */
    public void bind(Activity activity) {
        if (serviceConnection != null) {
            return;
        }
        String packageName = CustomTabsClient.getPackageName(activity, null);
        if (packageName == null) {
            return;
        }
        TabServiceConnection connection = new TabServiceConnection(this);
        if (CustomTabsClient.bindCustomTabsService(activity, packageName, connection)) {
            serviceConnection = connection;
        }
    }
}
