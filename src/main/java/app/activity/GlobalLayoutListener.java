package app.activity;

import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Starts a new coroutine on every global layout pass, which can happen many times per frame
 * change.
 */
public final class GlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final ca.r_2 scope;
    public final View view;

    public GlobalLayoutListener(ca.r_2 coroutineScope, View view2) {
        this.scope = coroutineScope;
        this.view = view2;
    }

    @Override
    public final void onGlobalLayout() {
        View view2 = this.view;
        ca.r_2 coroutineScope = this.scope;
        aa.g_2.h(coroutineScope, null, null, new InsetsVisibilityCoroutine(coroutineScope, view2, null), 3);
    }
}
