/*
 * Uploads analytics events to Parse when logging is enabled. send picks a Parse class and its
 * fields from the event's concrete type. It then adds the device snapshot and build facts from
 * android.os.Build, and queues the object with saveEventually. With the flag false it does
 * nothing.
 */
package analytics;

import android.os.Build;

import analytics.AnalyticsEvent.HttpRequest;
import analytics.AnalyticsEvent.Log;
import analytics.AnalyticsEvent.Login;
import analytics.AnalyticsEvent.Logout;

import com.parse.ParseObject;

import kotlin.NoWhenBranchMatchedException;

import timber.log.Timber;

public final class ParseEventSink implements EventSink {
    @Override
    public final void send(AnalyticsEvent event, boolean loggingEnabled) {
        ParseObject parseObject;
        // With the flag false, no object is built or queued and the event is dropped.
        if (loggingEnabled) {
            if (event instanceof Login) {
                parseObject = new ParseObject("Login");
                Login login = (Login) event;
                parseObject.put("authority", login.authority);
                parseObject.put("context", login.context);
            } else if (event instanceof Logout) {
                parseObject = new ParseObject("Logout");
                Logout logout = (Logout) event;
                parseObject.put("authority", logout.authority);
                parseObject.put("context", logout.context);
            } else if (event instanceof HttpRequest) {
                parseObject = new ParseObject("HttpRequest");
                HttpRequest httpRequest = (HttpRequest) event;
                parseObject.put("requestRoundTripTimeMilliseconds", Long.valueOf(httpRequest.requestTimeRoundTripMilliseconds));
                parseObject.put("internalUrl", httpRequest.internalUrl);
                parseObject.put("statusCode", Integer.valueOf(httpRequest.statusCode));
            } else if (event instanceof Log) {
                parseObject = new ParseObject("Log");
                Log log = (Log) event;
                parseObject.put("message", log.message);
                parseObject.put("pid", Integer.valueOf(log.pid));
                parseObject.put("tid", Integer.valueOf(log.tid));
                parseObject.put("priority", String.valueOf(log.priorityLetter));
            } else {
                // Any subtype other than the four raises NoWhenBranchMatchedException, so a new
                // AnalyticsEvent kind must get a branch here.
                throw new NoWhenBranchMatchedException();
            }
            // Null strings in the snapshot are replaced with empty strings before upload.
            DeviceInformation deviceInfo = event.getDeviceInformation();
            Number batteryPercentage = deviceInfo.batteryPercentage;
            String buildId = deviceInfo.buildId;
            if (buildId == null) {
                buildId = "";
            }
            String version = deviceInfo.version;
            if (version == null) {
                version = "";
            }
            String appBundleId = deviceInfo.appBundleId;
            if (appBundleId == null) {
                appBundleId = "";
            }
            String sessionId = deviceInfo.sessionId;
            if (sessionId == null) {
                sessionId = "";
            }
            String launchId = deviceInfo.launchId;
            if (launchId == null) {
                launchId = "";
            }
            String installationId = deviceInfo.installationId;
            // The build configuration is always sent as release, whatever build produced the app.
            parseObject.put("buildConfiguration", "release");
            parseObject.put("buildId", buildId);
            parseObject.put("version", version);
            parseObject.put("appId", appBundleId);
            parseObject.put("sessionId", sessionId);
            parseObject.put("launchId", launchId);
            parseObject.put("installationId", installationId != null ? installationId : "");
            parseObject.put("deviceManufacturer", Build.MANUFACTURER);
            parseObject.put("deviceModel", Build.MODEL);
            parseObject.put("osVersion", Build.VERSION.RELEASE);
            parseObject.put("osName", "Android");
            // A null battery is sent as the Integer -1, while a known level goes up as the Float
            // itself.
            parseObject.put("batteryPercentage", batteryPercentage == null ? Integer.valueOf(-1) : batteryPercentage);
            // saveEventually queues the save in the Parse SDK for later delivery. Any exception it
            // throws is only logged at debug level, so send does not propagate it.
            try {
                parseObject.saveEventually();
            } catch (Exception e) {
                Timber.d("Exception: " + e);
            }
        }
    }
}
