package viewbinding;

import androidx.lifecycle.LiveData;
import app.viewbinding.ViewBindingUtilsKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.Flow;

/**
 * The view-binding observers under the names the connectivity message binder calls them by; each
 * one hands on to {@link ViewBindingUtilsKt}.
 */
public final class FlowObservers {

    private FlowObservers() {
    }

    /**
     * Runs the action for each value of the flow in turn, each one finishing before the next.
     */
    public static <T> void collectIn(Flow<? extends T> flow, CoroutineScope coroutineScope,
            Function2<? super T, ? super Continuation<? super Unit>, ?> action) {
        ViewBindingUtilsKt.collectIn(flow, coroutineScope, action);
    }

    /**
     * Runs the action for each value of the LiveData, cancelling a still-running action when a
     * newer value arrives.
     */
    public static <T> void observeLatest(LiveData<T> liveData, CoroutineScope coroutineScope,
            Function2<? super T, ? super Continuation<? super Unit>, ?> action) {
        ViewBindingUtilsKt.observeLatestLiveData(liveData, coroutineScope, action);
    }
}
