package analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.parse.Parse;
import com.parse.ParseReset;

import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import timber.log.Timber;
import welbemex.tordelor.application.TordelorApplication;

/** The logger that the application's start plants sends the app's log lines to the Parse server. */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsStartTest {
    @ClassRule
    public static final ParseServer server = new ParseServer();

    private final String mark = UUID.randomUUID().toString();
    private final TordelorApplication app = (TordelorApplication) RuntimeEnvironment.getApplication();

    @Before
    public void connect() throws Exception {
        shadowOf(app).grantPermissions("android.permission.ACCESS_NETWORK_STATE");
        // The start initialized Parse as below; the SDK may still hold an earlier test's application.
        ParseReset.destroy();
        Bundle meta = app.getPackageManager().getApplicationInfo(app.getPackageName(), PackageManager.GET_META_DATA).metaData;
        Parse.initialize(new Parse.Configuration.Builder(app).applicationId(meta.getString("ParseApplicationId"))
                .clientKey(meta.getString("ParseClientKey")).server(meta.getString("ParseServerUrl")).build());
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
