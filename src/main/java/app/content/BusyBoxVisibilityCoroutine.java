/*
 * Mirrors the connectivity view model's busy flag onto the header's icon view. The binder
 * registers one instance with observeLatest, and each observed value goes through invoke to
 * create, which makes a fresh copy holding that value. That copy's invokeSuspend then sets the
 * visibility. Nothing suspends, so each value takes effect at once.
 */
package app.content;

import android.view.View;
import ui.binding.NavigationHeaderBinding;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

@DebugMetadata(c = "welbemex.tordelor.content.ConnectivityMessageViewModelBinder$bind$3", f = "ConnectivityMessageViewModelBinder.kt", l = {}, m = "invokeSuspend")
public final class BusyBoxVisibilityCoroutine extends SuspendLambda implements Function2<Boolean, Continuation<? super Unit>, Object> {
    public Object visible;
    public final NavigationHeaderBinding binding;

    public BusyBoxVisibilityCoroutine(NavigationHeaderBinding navigationHeaderBinding, Continuation<? super BusyBoxVisibilityCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.binding = navigationHeaderBinding;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        // Each emission gets its own instance, so a later value never overwrites the stored value
        // of an earlier run.
        BusyBoxVisibilityCoroutine busyBoxVisibilityCoroutine = new BusyBoxVisibilityCoroutine(this.binding, (Continuation) continuation);
        busyBoxVisibilityCoroutine.visible = obj;
        return (Continuation<Unit>) (Continuation) busyBoxVisibilityCoroutine;
    }

    @Override
    public final Object invoke(Boolean bool, Continuation<? super Unit> continuation) {
        return ((BusyBoxVisibilityCoroutine) (Object) create(bool, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        Boolean isVisible = (Boolean) this.visible;
        View view = this.binding.icon;
        Intrinsics.checkNotNullExpressionValue(view, "busyBox");
        Intrinsics.checkNotNull(isVisible);
        // True gives VISIBLE (0) and false gives GONE (8), so the icon gives up its layout space
        // when hidden. A null value fails the null check just above and throws.
        view.setVisibility(isVisible.booleanValue() ? 0 : 8);
        return Unit.INSTANCE;
    }
}
