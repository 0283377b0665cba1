/*
 * Keeps the splash root view clear of the bottom inset by copying the bottom value of each emitted
 * Insets into the view's bottom padding. The left, top and right padding are read back from the
 * view and kept unchanged. invoke creates a per-emission copy holding the insets, then runs
 * invokeSuspend once, without suspending.
 */
package app.binding;

import android.view.View;
import androidx.core.graphics.Insets;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import ui.binding.HeaderImageBinding;

/* compiled from: SplashViewModelBinder.kt */
@DebugMetadata(c = "welbemex.tordelor.content.viewmodel.SplashViewModelBinder$bind$1", f = "SplashViewModelBinder.kt", l = {}, m = "invokeSuspend")
public final class SplashPaddingCollector extends SuspendLambda implements Function2<Object, Object, Object> {
    // The Insets of one emission, set by create; the constructor leaves it null.
    public Object value;
    public final HeaderImageBinding binding;

    public SplashPaddingCollector(HeaderImageBinding headerImageBinding, Continuation<? super SplashPaddingCollector> continuation) {
        super(2, (Continuation) continuation);
        this.binding = headerImageBinding;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        SplashPaddingCollector splashPaddingCollector = new SplashPaddingCollector(this.binding, (Continuation) continuation);
        splashPaddingCollector.value = value;
        return (Continuation) splashPaddingCollector;
    }

    @Override
    public final Object invoke(Object value, Object continuation) {
        return ((SplashPaddingCollector) (Object) create((Insets) value, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed resume result is rethrown before the padding changes.
        ResultKt.throwOnFailure(result);
        Insets contentPadding = (Insets) this.value;
        View view = this.binding.rootView;
        Intrinsics.checkNotNullExpressionValue(view, "getRoot(...)");
        // Example: insets of (0, 48, 0, 96) with existing padding (16, 16, 16, 0) give padding
        // (16, 16, 16, 96); the top inset of 48 is ignored.
        int bottom = contentPadding.bottom;
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), bottom);
        return Unit.INSTANCE;
    }
}
