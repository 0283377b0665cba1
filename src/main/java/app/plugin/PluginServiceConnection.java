/*
 * The connection used when binding a service plugin. On connect, it copies the service out of the
 * returned binder into the ServicePluginTarget, so the target then holds a direct reference to the
 * running service.
 */
package app.plugin;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import timber.log.Timber;

public final class PluginServiceConnection implements ServiceConnection {
    public final ServicePluginTarget target;

    public PluginServiceConnection(ServicePluginTarget servicePluginTarget) {
        this.target = servicePluginTarget;
    }

    @Override  // android.content.ServiceConnection
    public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        // Only a TordelorServicePluginBinder updates the target. Any other binder is logged and the
        // target is left unchanged.
        if (iBinder instanceof TordelorServicePluginBinder) {
            ((TordelorServicePluginBinder) iBinder).getClass();
            this.target.service = ((TordelorServicePluginBinder) iBinder).service;
        } else {
            Timber.d("Service instance did not return a TordelorServicePluginBinder", new Object[0]);
        }
    }

    @Override  // android.content.ServiceConnection
    public final void onServiceDisconnected(ComponentName componentName) {
    }
}
