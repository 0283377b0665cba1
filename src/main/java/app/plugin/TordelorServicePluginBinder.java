package app.plugin;

import android.os.Binder;

public final class TordelorServicePluginBinder extends Binder {
    /**
     * The no-argument constructor always throws, so this binder cannot be created this way.
     */
    public TordelorServicePluginBinder() {
        throw new RuntimeException(TordelorServicePluginBinder.class.getSimpleName().concat(" must be instantiated with a service"));
    }
}
