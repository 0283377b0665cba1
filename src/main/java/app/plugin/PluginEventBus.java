package app.plugin;

import aa.k1_2;
import aa.z_2;

import da.b1_2;
import da.v0_2;
import da.z0_2;

import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.CoroutineScope;

/**
 * Holds the plugin event stream and the scope it belongs to. sharedEvents is built from events
 * once, in the constructor.
 */
public final class PluginEventBus {
    public final CoroutineScope coroutineScope;
    public final z0_2 events = b1_2.b(0, 0, 7);
    public final v0_2 sharedEvents;

    public PluginEventBus(k1_2 coroutineScope) {
        Intrinsics.checkNotNullParameter(coroutineScope, "coroutineScope");
        this.coroutineScope = coroutineScope;
        this.sharedEvents = z_2.c(this.events);
    }
}
