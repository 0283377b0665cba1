/*
 * An event channel for plugin results: a MutableSharedFlow exposed read-only through sharedEvents
 * and getPluginResults. The flow has no replay and no extra buffer. An emit suspends until every
 * current subscriber has taken the value, and a value emitted while no subscriber is collecting is
 * dropped.
 */
package app.plugin;

import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.SharedFlow;
import kotlinx.coroutines.flow.SharedFlowKt;

public final class PluginEventBus {
    public final CoroutineScope coroutineScope;
    public final MutableSharedFlow events = SharedFlowKt.MutableSharedFlow(0, 0, BufferOverflow.SUSPEND);
    public final SharedFlow sharedEvents;

    public PluginEventBus(CoroutineScope coroutineScope) {
        Intrinsics.checkNotNullParameter(coroutineScope, "coroutineScope");
        this.coroutineScope = coroutineScope;
        this.sharedEvents = FlowKt.asSharedFlow(this.events);
    }

    /**
     * The plug-in results (KgoUrlResultBase) emitted on events, which PluginResultHandler
     * dispatches.
     */
    public final SharedFlow<KgoUrlResultBase> getPluginResults() {
        return (SharedFlow<KgoUrlResultBase>) sharedEvents;
    }
}
