package app.dialogs;

import app.applock.WeakFragmentCollector;

import functions.Function0;

import functions.Function1;

import runtime.Lambda;

import app.kotlin.Unit;

/**
 * Zero-argument action. Calling c() passes the stored fragment to the collector given at
 * construction.
 */
public final class SplashDismissAction extends Lambda implements Function0 {
    public final Function1<ObscureScreenDialogFragment, Unit> callback;
    public final ObscureScreenDialogFragment fragment;

    public SplashDismissAction(WeakFragmentCollector collector, ObscureScreenDialogFragment fragment) {
        super(0);
        this.callback = collector;
        this.fragment = fragment;
    }

    @Override
    public final Object c() {
        this.callback.invoke(this.fragment);
        return Unit.INSTANCE;
    }

}
