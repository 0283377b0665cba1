/*
 * CustomTabsConnection.bind makes one per binding, and the browser's callbacks then set or clear
 * the client on that shared CustomTabsConnection until its detach unbinds.
 */
package tabs;

import android.content.ComponentName;

import androidx.browser.customtabs.CustomTabsClient;
import androidx.browser.customtabs.CustomTabsServiceConnection;

/**
 * Hands the Custom Tabs client to its connection and warms the browser up.
 */
public final class TabServiceConnection extends CustomTabsServiceConnection {
    public final CustomTabsConnection connection;

    public TabServiceConnection(CustomTabsConnection connection) {
        this.connection = connection;
    }

    @Override
    public void onCustomTabsServiceConnected(ComponentName name, CustomTabsClient client) {
        connection.client = client;
        // The 0 passes no flags.
        client.warmup(0);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        // Only the client is cleared: serviceConnection stays set, so bind keeps returning early
        // until detach unbinds.
        connection.client = null;
    }
}
