package analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.parse.Parse;
import com.parse.ParseReset;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import app.api.SiteServer;
import app.dependencies.EntryPointHolder;
import kotlinx.coroutines.flow.MutableStateFlow;
import timber.log.Timber;
import welbemex.tordelor.activity.LoginActivity;
import welbemex.tordelor.activity.ModuleActivity;
import welbemex.tordelor.application.TordelorApplication;

/**
 * With logging on, the app's analytics events reach the Parse server with the device's fields: the
 * log lines of the logger that the start plants, the API requests of the start and the sign-in and
 * sign-out of a login in the browser tab; with logging off, none do.
 */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsStartTest {
    @ClassRule
    public static final ParseServer server = new ParseServer();

    private final String mark = UUID.randomUUID().toString();
    private final TordelorApplication app = (TordelorApplication) RuntimeEnvironment.getApplication();
    private final SiteServer site = new SiteServer();

    @Before
    public void connect() throws Exception {
        shadowOf(app).grantPermissions("android.permission.ACCESS_NETWORK_STATE");
        // The start initialized Parse as below; the SDK may still hold an earlier test's application.
        ParseReset.destroy();
        Bundle meta = app.getPackageManager().getApplicationInfo(app.getPackageName(), PackageManager.GET_META_DATA).metaData;
        Parse.initialize(new Parse.Configuration.Builder(app).applicationId(meta.getString("ParseApplicationId"))
                .clientKey(meta.getString("ParseClientKey")).server(meta.getString("ParseServerUrl")).build());
    }

    @After
    public void stopSite() {
        site.close();
    }

    /** Starts the main screen on the stand-in site, then signs in and out in the browser tab. */
    private void startThenSignInAndOut() throws Exception {
        app.getSharedPreferences((String) null, Context.MODE_PRIVATE).edit().putString("launch_url", site.getUrl()).commit();
        Robolectric.buildActivity(ModuleActivity.class).setup();
        MutableStateFlow<?> state = EntryPointHolder.instance.provideMainContentController().getLoginWorkflowState();
        returnFromBrowserTab("/login?username=ada&_kgologin_action=login&_kgologin_referer_url=" + site.getUrl() + "/news");
        Object signedIn = awaitChange(state, null);
        returnFromBrowserTab("/logout?_kgologin_action=logout");
        awaitChange(state, signedIn);
    }

    /** Runs the main looper until the login workflow's state is no longer before, at most 15 s. */
    private static Object awaitChange(MutableStateFlow<?> state, Object before) throws Exception {
        for (int i = 0; i < 300 && state.getValue() == before; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        return state.getValue();
    }

    /** The site at path redirects the browser tab to the app's login return, which LoginActivity takes. */
    private void returnFromBrowserTab(String path) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(site.getUrl() + path).openConnection();
        connection.setInstanceFollowRedirects(false);
        Intent intent = Intent.parseUri(connection.getHeaderField("Location"), Intent.URI_INTENT_SCHEME);
        Robolectric.buildActivity(LoginActivity.class, intent.setClass(app, LoginActivity.class)).setup();
    }

    /** The events of a class saved for this installation, waiting up to 10 s for the first. */
    private JSONArray awaitSaved(String className, SharedPreferences preferences) throws Exception {
        String where = "{\"installationId\":\"" + preferences.getString("installation_id", null) + "\"}";
        JSONArray saved = new JSONArray();
        for (int i = 0; i < 40 && saved.length() == 0; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(250);
            saved = ParseServer.find(className, where);
        }
        return saved;
    }

    /** With logging on, the start's API requests, the sign-in and the sign-out are saved with the device's fields. */
    @Test
    public void startAndLoginEventsAreSavedWithLoggingOn() throws Exception {
        SharedPreferences preferences = app.preferenceStore.preferences.sharedPreferences();
        preferences.edit().putBoolean("enable_logging", true).commit();
        startThenSignInAndOut();

        JSONArray requests = awaitSaved("HttpRequest", preferences);
        boolean hello = false;
        for (int i = 0; i < requests.length(); i++) {
            hello |= requests.getJSONObject(i).getString("internalUrl").startsWith(site.getUrl() + "/tordelor/hello");
        }
        assertTrue(hello);
        JSONObject login = awaitSaved("Login", preferences).getJSONObject(0);
        assertEquals("internal", login.getString("context"));
        assertEquals(preferences.getString("session_id", null), login.getString("sessionId"));
        assertEquals("tordelor", login.getString("appId"));
        // The manifest's AppVersionName and BuildId, as the app reads them (strings).
        assertEquals("1.0", login.getString("version"));
        assertEquals("1", login.getString("buildId"));
        assertEquals(1, awaitSaved("Logout", preferences).length());
    }

    /** With logging off, neither the start's API requests nor the sign-in and sign-out are saved. */
    @Test
    public void startAndLoginEventsAreNotSavedWithLoggingOff() throws Exception {
        SharedPreferences preferences = app.preferenceStore.preferences.sharedPreferences();
        preferences.edit().putBoolean("enable_logging", false).commit();
        startThenSignInAndOut();

        String where = "{\"installationId\":\"" + preferences.getString("installation_id", null) + "\"}";
        Thread.sleep(3000);
        assertEquals(0, ParseServer.find("HttpRequest", where).length());
        assertEquals(0, ParseServer.find("Login", where).length());
        assertEquals(0, ParseServer.find("Logout", where).length());
    }

    /** A line logged with logging off is not saved; one logged with it on is, with the app's device fields. */
    @Test
    public void logLinesFollowTheLoggingSwitch() throws Exception {
        SharedPreferences preferences = app.preferenceStore.preferences.sharedPreferences();
        preferences.edit().putBoolean("enable_logging", false).commit();
        Timber.w("off %s", mark);
        preferences.edit().putBoolean("enable_logging", true).commit();
        Timber.w("on %s", mark);

        JSONArray logs = new JSONArray();
        for (int i = 0; i < 80 && logs.length() == 0; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(250);
            logs = ParseServer.find("Log", "{\"message\":{\"$regex\":\"" + mark + "\"}}");
        }
        assertEquals(1, logs.length());
        JSONObject log = logs.getJSONObject(0);
        assertTrue(log.getString("message").endsWith(" W/AnalyticsStartTest: on " + mark));
        assertEquals(preferences.getString("session_id", null), log.getString("sessionId"));
        assertEquals(preferences.getString("installation_id", null), log.getString("installationId"));
        assertEquals("tordelor", log.getString("appId"));
    }
}
