package app.viewbinding;

import androidx.lifecycle.LiveData;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.Flow;

/**
 * The view-binding observers under the name some binders call them by; each one hands on to
 * {@link ViewBindingUtilsKt}.
 */
public final class CoroutineUtilsKt {

    private CoroutineUtilsKt() {
    }

    /**
     * Runs the action for each value of the LiveData, cancelling a still-running action when a
     * newer value arrives.
     */
    public static <T> void observeLatestLiveData(LiveData<T> liveData, CoroutineScope coroutineScope,
            Function2<? super T, ? super Continuation<? super Unit>, ?> action) {
        ViewBindingUtilsKt.observeLatestLiveData(liveData, coroutineScope, action);
    }

    /**
     * Runs the action for each value of the flow, cancelling a still-running action when a newer
     * value arrives.
     */
    public static <T> void observeLatest(Flow<? extends T> flow, CoroutineScope coroutineScope,
            Function2<? super T, ? super Continuation<? super Unit>, ?> action) {
        ViewBindingUtilsKt.observeLatest(flow, coroutineScope, action);
    }
}
