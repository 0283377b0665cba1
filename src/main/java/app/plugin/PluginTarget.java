/*
 * The base class for plugin targets, holding the plugin's id, its title and the Context subclass
 * that implements it.
 */
package app.plugin;

import android.content.Context;

public abstract class PluginTarget {
    public final Class<? extends Context> contextClass;
    public final String pluginId;
    public final String pluginTitle;

    public PluginTarget(Class cls, String str, String str2) {
        this.pluginId = str;
        this.pluginTitle = str2;
        this.contextClass = cls;
    }
}
