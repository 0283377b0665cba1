package analytics;

import android.content.SharedPreferences;
import android.os.Bundle;

import app.dependencies.DefaultPreferencesProvider3;

import java.util.UUID;

import kotlin.jvm.functions.Function0;

public final class DeviceMetadataRepository {
    public final String appId;
    public final String appVersionName;
    public final String buildId;
    public final String launchId;
    public final DefaultPreferencesProvider3 preferences;

    public DeviceMetadataRepository(DefaultPreferencesProvider3 defaultPreferencesProvider, Bundle metadata) {
        this.preferences = defaultPreferencesProvider;
        // Generated once per instance, so every new repository gets a different launchId.
        this.launchId = UUID.randomUUID().toString();
        // Keys missing from the bundle leave these fields null.
        this.appVersionName = metadata.getString("AppVersionName");
        this.buildId = metadata.getString("BuildId");
        this.appId = metadata.getString("AppId");
    }

    /**
     * Starts a new analytics session: stores a fresh session id, which the events sent from now on
     * carry. The container runs it when SessionTracker finds a new session due.
     */
    public final void update() {
        new SessionIdManager(null, this, null).invoke(Boolean.TRUE, null);
    }
}
