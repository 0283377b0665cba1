/*
 * Snapshots the app and device state attached to every analytics event: build and version strings,
 * battery level, the session, launch and installation ids, and whether logging is enabled.
 * Factory.create assembles a snapshot from DeviceMetadataRepository and SharedPreferences at the
 * moment it is called, so later calls can pick up a new session id or battery level. All fields
 * are nullable, and equals, hashCode and toString treat null as an ordinary value.
 */
package analytics;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import kotlin.jvm.internal.Intrinsics;

public final class DeviceInformation {
    public final String appBundleId;
    /**
     * Battery charge as a percentage, or null when the battery broadcast could not be read;
     * ParseEventSink sends -1 for null.
     */
    public final Float batteryPercentage;
    public final String buildId;
    public final String installationId;
    /**
     * Read from the enable_logging preference. The event sources compare it to true, so null and
     * false both stop uploads.
     */
    public final Boolean loggingEnabled;
    public final String sessionId;
    public final String version;
    public final String launchId;

    public DeviceInformation(String version, String buildId, String appBundleId, Float batteryPercentage, String sessionId, String launchId, String installationId, Boolean loggingEnabled) {
        this.version = version;
        this.buildId = buildId;
        this.appBundleId = appBundleId;
        this.batteryPercentage = batteryPercentage;
        this.sessionId = sessionId;
        this.launchId = launchId;
        this.installationId = installationId;
        this.loggingEnabled = loggingEnabled;
    }

    /**
     * Compares every field with Intrinsics.areEqual, which is null-safe and uses Float.equals for
     * the battery, so two null batteries match.
     */
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof DeviceInformation)) {
            return false;
        }
        DeviceInformation deviceInformation = (DeviceInformation) other;
        if (!Intrinsics.areEqual(this.version, deviceInformation.version)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.buildId, deviceInformation.buildId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.appBundleId, deviceInformation.appBundleId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.batteryPercentage, deviceInformation.batteryPercentage)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.sessionId, deviceInformation.sessionId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.launchId, deviceInformation.launchId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.installationId, deviceInformation.installationId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.loggingEnabled, deviceInformation.loggingEnabled)) {
            return false;
        }
        return true;
    }

    /**
     * Each field is added and the total multiplied by 31, with 0 for null; a snapshot with every
     * field null hashes to 0. Only loggingEnabled is added without a final multiply.
     */
    public final int hashCode() {
        int i = 0;
        String str = this.version;
        int hashCode = (str == null ? 0 : str.hashCode()) * 31;
        String str2 = this.buildId;
        int hashCode2 = (hashCode + (str2 == null ? 0 : str2.hashCode())) * 31;
        String str3 = this.appBundleId;
        int hashCode3 = (hashCode2 + (str3 == null ? 0 : str3.hashCode())) * 31;
        Float f = this.batteryPercentage;
        int hashCode4 = (hashCode3 + (f == null ? 0 : Float.hashCode(f.floatValue()))) * 31;
        String str4 = this.sessionId;
        int hashCode5 = (hashCode4 + (str4 == null ? 0 : str4.hashCode())) * 31;
        String str5 = this.launchId;
        int hashCode6 = (hashCode5 + (str5 == null ? 0 : str5.hashCode())) * 31;
        String str6 = this.installationId;
        int hashCode7 = (hashCode6 + (str6 == null ? 0 : str6.hashCode())) * 31;
        Boolean bool = this.loggingEnabled;
        if (bool != null) {
            i = bool.hashCode();
        }
        return hashCode7 + i;
    }

    public final String toString() {
        return "DeviceInformation(version=" + this.version + ", buildId=" + this.buildId + ", appBundleId=" + this.appBundleId + ", batteryPercentage=" + this.batteryPercentage + ", sessionId=" + this.sessionId + ", launchId=" + this.launchId + ", installationId=" + this.installationId + ", loggingEnabled=" + this.loggingEnabled + ')';
    }

    public static final class Factory {
        /**
         * Builds a new snapshot per call. The app id, version, build id and launch id come from
         * the repository's fields; the session id, installation id and logging flag come from its
         * SharedPreferences.
         */
        public static DeviceInformation create(Context context, DeviceMetadataRepository deviceMetadataRepository) {
            Float f;
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(deviceMetadataRepository, "deviceMetadataRepository");
            // Registering a null receiver for the sticky battery broadcast returns its last Intent
            // without subscribing, or null if none has been sent.
            Intent registerReceiver = context.registerReceiver((BroadcastReceiver) null, new IntentFilter("android.intent.action.BATTERY_CHANGED"));
            if (registerReceiver != null) {
                // Multiplies the level by 100 in integer arithmetic, then divides as floats by the
                // scale; level 45 on scale 50 gives 90.0.
                f = Float.valueOf((((float) (registerReceiver.getIntExtra("level", -1) * 100)) / ((float) registerReceiver.getIntExtra("scale", -1))));
            } else {
                f = null;
            }
            // Missing session or installation ids stay null, and a missing logging flag becomes
            // false.
            return new DeviceInformation(deviceMetadataRepository.appVersionName, deviceMetadataRepository.buildId, deviceMetadataRepository.appId, f, deviceMetadataRepository.preferences.sharedPreferences().getString("session_id", (String) null), deviceMetadataRepository.launchId, deviceMetadataRepository.preferences.sharedPreferences().getString("installation_id", (String) null), Boolean.valueOf(deviceMetadataRepository.preferences.sharedPreferences().getBoolean("enable_logging", false)));
        }
    }
}
