/*
 * Pairs an ObscureScreenDialogFragment with a WeakFragmentCollector so the hand-off can be stored
 * and run later as a no-argument callback, for example as the fragment's attachCallback.
 */
package app.dialogs;

import app.applock.WeakFragmentCollector;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

/**
 * Zero-argument action. Calling invoke() passes the stored fragment to the collector given at
 * construction.
 */
public final class SplashDismissAction extends Lambda implements Function0 {
    public final Function1<ObscureScreenDialogFragment, Unit> callback;
    public final ObscureScreenDialogFragment fragment;

    public SplashDismissAction(WeakFragmentCollector collector, ObscureScreenDialogFragment fragment) {
        // The value 0 declares the lambda's arity, matching Function0.
        super(0);
        // The collector is stored as a Function1 over the fragment, so it must implement that
        // interface.
        this.callback = collector;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        this.callback.invoke(this.fragment);
        return Unit.INSTANCE;
    }

}
