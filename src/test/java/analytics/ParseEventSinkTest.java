package analytics;

import static org.junit.Assert.assertEquals;

import android.os.Build;

import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * Analytics events reach the Parse server (parse/server.sh) only while logging is on, through the
 * Parse SDK as the application's start initialized it.
 */
@RunWith(RobolectricTestRunner.class)
public class ParseEventSinkTest {
    @ClassRule
    public static final ParseServer server = new ParseServer();

    private final String mark = UUID.randomUUID().toString();
    private final DeviceInformation device =
            new DeviceInformation("1.0", "7", "tordelor", 50f, "session-" + mark, "launch-" + mark, null, true);
    private final ParseEventSink sink = new ParseEventSink();

    /** Each of the four events is saved under its own class, with the device fields. */
    @Test
    public void savesEachEventWithTheDeviceFields() throws Exception {
        sink.send(new AnalyticsEvent.Login("https://idp.example/" + mark, "external", device), true);
        sink.send(new AnalyticsEvent.Logout("https://idp.example/" + mark, "internal", device), true);
        sink.send(new AnalyticsEvent.HttpRequest(250, "http://127.0.0.1/" + mark, 404, device), true);
        sink.send(new AnalyticsEvent.Log("line " + mark, 12, 34, 'W', device), true);

        JSONObject login = saved("Login", 1).getJSONObject(0);
        assertEquals("external", login.getString("context"));
        assertEquals("session-" + mark, login.getString("sessionId"));
        assertEquals("launch-" + mark, login.getString("launchId"));
        assertEquals("", login.getString("installationId"));
        assertEquals("7", login.getString("buildId"));
        assertEquals("tordelor", login.getString("appId"));
        assertEquals("release", login.getString("buildConfiguration"));
        assertEquals(Build.MODEL, login.getString("deviceModel"));
        assertEquals(50, login.getInt("batteryPercentage"));
        assertEquals("internal", saved("Logout", 1).getJSONObject(0).getString("context"));
        JSONObject http = saved("HttpRequest", 1).getJSONObject(0);
        assertEquals(250, http.getInt("requestRoundTripTimeMilliseconds"));
        assertEquals(404, http.getInt("statusCode"));
        JSONObject log = saved("Log", 1).getJSONObject(0);
        assertEquals("W", log.getString("priority"));
        assertEquals(34, log.getInt("tid"));
    }

    /** With logging off nothing is saved: a later event sent with logging on arrives alone. */
    @Test
    public void savesNothingWithLoggingOff() throws Exception {
        sink.send(new AnalyticsEvent.Log("off " + mark, 1, 1, 'E', device), false);
        sink.send(new AnalyticsEvent.Log("on " + mark, 1, 1, 'E', device), true);

        JSONArray logs = saved("Log", 1);
        assertEquals(1, logs.length());
        assertEquals("on " + mark, logs.getJSONObject(0).getString("message"));
    }

    /** Waits (at most 20 s) until the server holds this test's objects of the class. */
    private JSONArray saved(String className, int count) throws Exception {
        JSONArray found = new JSONArray();
        for (int i = 0; i < 80 && found.length() < count; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(250);
            found = ParseServer.find(className, "{\"sessionId\":\"session-" + mark + "\"}");
        }
        return found;
    }
}
