package content;

/**
 * The stored app-lock settings that the container hands out: clearing them drops every
 * authority's lock setting, as when the server rejects the session.
 */
public interface SettingsStore {
    void clear();
}
