package apps;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;

import app.login.AppConfig;

/**
 * Switches the app to another site server and restarts it there. Creating a switcher makes its URL
 * the server of this run (AppConfig.serverUrl, which the API and the legacy menus read) and records
 * it in entries; restartApp then starts the app's launcher screen in a new task that replaces the
 * old one, so every screen is built again against that server.
 */
public final class AppSwitcher {

    /** The servers switched to in this process, the latest last. */
    public static final ArrayList<Entry> entries = new ArrayList<>();

    public AppSwitcher(String url) {
        entries.add(new Entry(url));
        AppConfig.serverUrl = url;
    }

    /** Starts the launcher screen in a fresh task, ending every screen of the old one. */
    public static void restartApp() {
        Context context = AppConfig.getContext();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(launch);
    }

    /** One server switched to. */
    public static final class Entry {
        public final String url;

        public Entry(String url) {
            this.url = url;
        }
    }
}
