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

    /**
     * onNavigate is fed by the ViewStateConsumer and onModalNavigate by the StateForwarder.
     */
    public PluginResultHandler(CoroutineScope coroutineScope, ViewStateConsumer viewStateConsumer, StateForwarder stateForwarder) {
        Intrinsics.checkNotNullParameter(coroutineScope, "coroutineScope");
        this.coroutineScope = coroutineScope;
        this.onNavigate = viewStateConsumer;
        this.onModalNavigate = stateForwarder;
    }
}
