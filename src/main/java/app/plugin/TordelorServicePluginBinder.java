package app.plugin;

import android.app.Service;
import android.os.Binder;

/**
 * What a plug-in service returns from onBind, so that the app's PluginServiceConnection reaches the
 * service itself.
 */
public final class TordelorServicePluginBinder extends Binder {
    public final Service service;

    /**
     * The no-argument constructor always throws, so this binder cannot be created this way.
     */
    public TordelorServicePluginBinder() {
        throw new RuntimeException(TordelorServicePluginBinder.class.getSimpleName().concat(" must be instantiated with a service"));
    }

    /**
     * Made in the plug-in service's onBind with the service itself.
     */
    public TordelorServicePluginBinder(Service service) {
        this.service = service;
    }
}
