package plugins;

import app.plugin.PluginLauncher;

/**
 * Stand-in for a plug-in module's start hook (outside code): the application starts it at launch,
 * named by the module's SYNC_START_CLASS meta-data. It only records that it ran.
 */
public class SamplePluginLauncher implements PluginLauncher {
    public static int starts;

    @Override
    public void start() {
        starts++;
    }
}
