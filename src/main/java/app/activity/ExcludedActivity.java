package app.activity;

/**
 * Marks an activity that is shown over the app only for a moment, such as the login hand-off.
 * ActivityLifecycleMonitor leaves it out of the top activity, the started count and the resumed
 * events, so the app does not count as leaving the foreground while it shows.
 */
public interface ExcludedActivity {
}
