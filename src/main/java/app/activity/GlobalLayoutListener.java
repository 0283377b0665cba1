/*
 * Layout listener that, on every global layout pass of the view tree, launches an
 * InsetsVisibilityCoroutine for the watched view inside the producer scope.
 */
package app.activity;

import android.view.View;
import android.view.ViewTreeObserver;

import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.channels.ProducerScope;

public final class GlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final ProducerScope scope;
    public final View view;

    public GlobalLayoutListener(ProducerScope coroutineScope, View view2) {
        this.scope = coroutineScope;
        this.view = view2;
    }

    @Override
    public final void onGlobalLayout() {
        View view2 = this.view;
        ProducerScope coroutineScope = this.scope;
        // Runs on every pass, not only the first, and nothing here removes the listener, so each
        // layout change starts another coroutine.
        BuildersKt.launch(coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new InsetsVisibilityCoroutine(coroutineScope, view2, null));
    }
}
