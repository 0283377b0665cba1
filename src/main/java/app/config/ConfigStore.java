package app.config;

import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.lifecycle.MutableLiveData;

import java.util.HashMap;
import java.util.Map;

/**
 * The container's settings store: one meta-data bundle with one preference file, where a stored
 * value (launch_url, TordelorURL) overrides the meta-data value of the same key. app.login.AppConfig
 * is the store with the app's static settings.
 */
public class ConfigStore {
    /** The meta-data this instance reads; null when the manifest declares none. */
    public final Bundle metaData;
    /** Values stored here take precedence over the meta-data. */
    public final SharedPreferences preferences;

    /** Each change of the stored configuration, as clearing the app's config reports it. */
    public final MutableLiveData<ConfigChanged> configChanges = new MutableLiveData<>();

    /** The stored configuration: a copy of the values stored here, by key. */
    public Map<String, ?> getConfig() {
        return new HashMap<>(preferences.getAll());
    }

    public ConfigStore(Bundle metaData, SharedPreferences preferences) {
        this.metaData = metaData;
        this.preferences = preferences;
    }

    /**
     * Returns the stored value of key, else the meta-data value, else null.
     */
    public String getString(String key) {
        String stored = preferences.getString(key, null);
        if (stored != null) {
            return stored;
        }
        Object value = metaData != null ? metaData.get(key) : null;
        return value != null ? value.toString() : null;
    }
}
