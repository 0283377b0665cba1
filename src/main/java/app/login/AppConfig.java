package app.login;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.webkit.WebSettings;

import app.config.ConfigStore;

import timber.log.Timber;

/**
 * The app's settings store. The static side holds the application's meta-data and the preference
 * files every area reads; the application hands it its context with {@link #init(Context)}. An
 * instance pairs one meta-data bundle with one preference file, where a stored value overrides the
 * meta-data value of the same key.
 */
public final class AppConfig extends ConfigStore {
    /** The site server URL: the stored root server, else the manifest's TordelorURL. */
    public static String serverUrl;
    public static String siteIdsList;
    public static String sessionToken;
    public static String lastSiteId;
    public static String lastLaunchUrl;
    public static String sessionId;
    public static String currentUrl;

    private static Context context;
    private static Bundle settings;

    public AppConfig(Bundle metaData, SharedPreferences preferences) {
        super(metaData, preferences);
    }

    /**
     * Gives the static side the application context and loads the meta-data. The application
     * calls it first thing in onCreate, so every later static call has a context.
     */
    public static synchronized void init(Context applicationContext) {
        context = applicationContext.getApplicationContext();
        settings = null;
        ensureLoaded();
    }

    /**
     * Loads the application's meta-data and the server URL once. Does nothing without a context.
     */
    public static synchronized void ensureLoaded() {
        if (settings != null || context == null) {
            return;
        }
        try {
            Bundle metaData = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            settings = metaData != null ? metaData : new Bundle();
        } catch (PackageManager.NameNotFoundException e) {
            Timber.e(e, "cannot read the application's meta-data");
            settings = new Bundle();
        }
        String rootServer = getRootServer();
        serverUrl = rootServer != null ? rootServer : settings.getString("TordelorURL");
    }

    /** The application context the application gave, or null before. */
    public static Context getContext() {
        return context;
    }

    /** True once the meta-data is loaded. */
    public static boolean isReady() {
        return settings != null;
    }

    /** The application's meta-data, or null before it is loaded. */
    public static Bundle settings() {
        ensureLoaded();
        return settings;
    }

    public static String applicationId() {
        return context.getPackageName();
    }

    /** The prefix of the app's preference file names: its application id. */
    public static String getPrefix() {
        return applicationId();
    }

    /**
     * The app's URL scheme with underscores (meta-data NativeAppSlug), or null. The login return
     * URL and app-scheme links are built from it without the underscores.
     */
    public static String getVersion() {
        Bundle bundle = settings();
        return bundle != null ? bundle.getString("NativeAppSlug") : null;
    }

    /** The server URL that relative links are resolved against. */
    public static String getSessionStarter() {
        ensureLoaded();
        return serverUrl;
    }

    public static String getUserAgent() {
        return WebSettings.getDefaultUserAgent(context);
    }

    /** A root server chosen at run time, kept across starts, or null. */
    public static String getRootServer() {
        SharedPreferences preferences = getPreferences();
        return preferences != null ? preferences.getString("LastRootServer", null) : null;
    }

    public static void setRootServer(String url) {
        getPreferences().edit().putString("LastRootServer", url).apply();
        serverUrl = url;
    }

    /**
     * The app's preferences (root server, login tokens, permission flags), or null before the
     * application has given a context.
     */
    public static SharedPreferences getAppPreferences() {
        return context != null ? context.getSharedPreferences(getPrefix() + ".AppPreferences", Context.MODE_PRIVATE) : null;
    }

    public static SharedPreferences getPreferences() {
        return getAppPreferences();
    }

    public static SharedPreferences sharedPreferences() {
        return getAppPreferences();
    }

    public static SharedPreferences preferences() {
        return getAppPreferences();
    }

    /** Android's default preferences of the app (the settings screen's). */
    public static SharedPreferences getDefaultPreferences() {
        return context.getSharedPreferences(applicationId() + "_preferences", Context.MODE_PRIVATE);
    }

    /** Preferences kept across app and site switches. */
    public static SharedPreferences getGlobalPreferences() {
        return context.getSharedPreferences(getPrefix() + ".GlobalPrefs", Context.MODE_PRIVATE);
    }

    public static SharedPreferences getSitePreferences(String siteId) {
        return context.getSharedPreferences(getPrefix() + ".SitePrefs." + siteId, Context.MODE_PRIVATE);
    }

    public static String getString(String key, String defaultValue) {
        return getAppPreferences().getString(key, defaultValue);
    }

    public static void putString(String key, String value) {
        getAppPreferences().edit().putString(key, value).apply();
    }

    public static void saveString(String key, String value) {
        putString(key, value);
    }
}
