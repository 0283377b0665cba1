package analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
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
import standin.keystore.AndroidKeyStoreStandIn;
import welbemex.tordelor.activity.LoginActivity;
import welbemex.tordelor.activity.ModuleActivity;
import welbemex.tordelor.application.TordelorApplication;

/**
 * With logging on, a session's analytics events reach the Parse server through the application's
 * own Parse start: the start's API requests, the app's log lines and the sign-in and sign-out of a
 * login in the browser tab; with logging off, none do. The events are read back from the server's
 * REST API by the installation id that this run's start made (a fresh UUID), as other runs may
 * save to the same server.
 */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsStartTest {
    @ClassRule
    public static final ParseServer server = new ParseServer();

    private final TordelorApplication app = (TordelorApplication) RuntimeEnvironment.getApplication();
    private final SiteServer site = new SiteServer();
    private final SharedPreferences preferences = app.preferenceStore.preferences.sharedPreferences();

    @After
    public void stopSite() {
        site.close();
    }

    /**
     * Sets the logging switch, starts the main screen on the stand-in site, then signs in and out
     * in the browser tab.
     */
    private void startThenSignInAndOut(boolean logging) throws Exception {
        AndroidKeyStoreStandIn.install();
        preferences.edit().putBoolean("enable_logging", logging).commit();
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

    /** The events of a class saved by this run's installation, waiting up to 10 s for the first. */
    private JSONArray awaitSaved(String className) throws Exception {
        JSONArray saved = new JSONArray();
        for (int i = 0; i < 40 && saved.length() == 0; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(250);
            saved = saved(className);
        }
        return saved;
    }

    /** The events of a class that the server holds for this run's installation. */
    private JSONArray saved(String className) throws Exception {
        return ParseServer.find(className, "{\"installationId\":\"" + preferences.getString("installation_id", null) + "\"}");
    }

    /** With logging on, the start's API requests, its log lines, the sign-in and the sign-out are saved with the device's fields. */
    @Test
    public void sessionEventsAreSavedWithLoggingOn() throws Exception {
        startThenSignInAndOut(true);

        JSONArray requests = awaitSaved("HttpRequest");
        boolean hello = false;
        for (int i = 0; i < requests.length(); i++) {
            hello |= requests.getJSONObject(i).getString("internalUrl").startsWith(site.getUrl() + "/tordelor/hello");
        }
        assertTrue(hello);
        JSONObject login = awaitSaved("Login").getJSONObject(0);
        assertEquals("internal", login.getString("context"));
        assertEquals(preferences.getString("session_id", null), login.getString("sessionId"));
        assertEquals("tordelor", login.getString("appId"));
        // The manifest's AppVersionName and BuildId, as the app reads them (strings).
        assertEquals("1.0", login.getString("version"));
        assertEquals("1", login.getString("buildId"));
        assertEquals(1, awaitSaved("Logout").length());
        // A logcat line of the app's own: "<time> <pid>-<tid>/<package> <priority>/<tag>: <message>".
        String log = awaitSaved("Log").getJSONObject(0).getString("message");
        assertTrue(log, log.contains("/" + app.getPackageName() + " "));
    }

    /** With logging off, none of the session's events are saved. */
    @Test
    public void nothingIsSavedWithLoggingOff() throws Exception {
        startThenSignInAndOut(false);

        Thread.sleep(3000);
        for (String className : new String[] {"HttpRequest", "Login", "Logout", "Log"}) {
            assertEquals(className, 0, saved(className).length());
        }
    }
}
