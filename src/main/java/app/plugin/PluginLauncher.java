/*
 * A contract for anything that starts a plugin, with no arguments.
 */
package app.plugin;

public interface PluginLauncher {
    void start();
}
