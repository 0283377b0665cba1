/*
 * A plugin target backed by a Service; PluginServiceConnection sets service once the binding
 * connects.
 */
package app.plugin;

import android.app.Service;

public final class ServicePluginTarget extends PluginTarget {
    public PluginServiceConnection connection;
    public Service service;

    public ServicePluginTarget(Class cls, String str, String str2) {
        super(cls, str, str2);
    }
}
