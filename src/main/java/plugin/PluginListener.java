package plugin;

/**
 * Implemented by a plug-in service that wants to know when the app's screens start. The
 * application registers such services in PluginRegistry.pluginListeners, and each host activity
 * calls onHostStarted from its onStart.
 */
public interface PluginListener {
    void onHostStarted();
}
