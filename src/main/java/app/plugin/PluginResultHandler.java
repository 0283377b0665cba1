/*
 * Turns plugin results into navigation. dispatch runs a fresh PluginResultInitFlow for each
 * result. That flow reads onNavigate and onModalNavigate from this object, the two callbacks
 * supplied as a ViewStateConsumer and a StateForwarder.
 */
package app.plugin;

import app.content.ContentRequest;

import app.dependencies.StateForwarder;
import app.dependencies.ViewStateConsumer;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.CoroutineScope;

public final class PluginResultHandler {
    public final CoroutineScope coroutineScope;
    public final Function1<ContentRequest, Unit> onModalNavigate;
    public final Function1<ContentRequest, Unit> onNavigate;

    public PluginResultHandler(CoroutineScope coroutineScope, ViewStateConsumer viewStateConsumer, StateForwarder stateForwarder) {
        Intrinsics.checkNotNullParameter(coroutineScope, "coroutineScope");
        this.coroutineScope = coroutineScope;
        this.onNavigate = viewStateConsumer;
        this.onModalNavigate = stateForwarder;
    }

    /**
     * Routes one plug-in result (a URL to open, or native content) to the content pipeline or the
     * modal, through PluginResultInitFlow.
     */
    public final void dispatch(KgoUrlResultBase result) {
        // The flow runs directly on the caller's thread with a null continuation, not inside
        // coroutineScope. Its body never suspends, so routing finishes before dispatch returns.
        new PluginResultInitFlow(this, null).invoke(result, null);
    }
}
