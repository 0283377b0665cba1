/*
 * Coroutine step that applies the bottom window inset to a screen's root view. Each emitted pair
 * of a flag and an Insets either removes the root's bottom padding or sets it to the inset's
 * bottom, leaving left, top and right as they are. create makes a fresh copy holding the pair in
 * L$0, which invokeSuspend reads without suspending.
 */
package app.binding;

import android.view.View;

import androidx.core.graphics.Insets;

import kotlin.Pair;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import ui.binding.ScreenBinding;

@DebugMetadata(c = "welbemex.tordelor.content.viewmodel.ScreenViewModelBinder$bind$4", f = "ScreenViewModelBinder.kt", l = {}, m = "invokeSuspend")
public final class PaddingCollector extends SuspendLambda implements Function2<Object, Object, Object> {

    public Object L$0;

    public final ScreenBinding binding;

    public PaddingCollector(ScreenBinding screenBinding, Continuation<? super PaddingCollector> continuation) {
        super(2, (Continuation) continuation);
        this.binding = screenBinding;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        PaddingCollector paddingCollector = new PaddingCollector(this.binding, (Continuation) continuation);
        paddingCollector.L$0 = obj;
        return (Continuation<Unit>) (Continuation) paddingCollector;
    }

    @Override
    public final Object invoke(Object p1, Object continuation) {
        return ((PaddingCollector) (Object) create((Pair) p1, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        Pair pair = (Pair) this.L$0;
        // Unboxing throws NullPointerException for a null flag; a null Insets only fails on the
        // false path.
        boolean flag = ((Boolean) pair.component1()).booleanValue();
        Insets padding = (Insets) pair.component2();
        ScreenBinding screenBinding = this.binding;
        // A true flag zeroes the bottom padding. A false flag sets it from padding.bottom.
        if (flag) {
            View root = screenBinding.getRoot();
            Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
            // Example: root padding (16, 8, 16, 40) becomes (16, 8, 16, 0).
            root.setPadding(root.getPaddingLeft(), root.getPaddingTop(), root.getPaddingRight(), 0);
        } else {
            View root2 = screenBinding.getRoot();
            Intrinsics.checkNotNullExpressionValue(root2, "getRoot(...)");
            // Example: an inset bottom of 48 gives (16, 8, 16, 48); each emission replaces the
            // bottom value rather than adding to it.
            root2.setPadding(root2.getPaddingLeft(), root2.getPaddingTop(), root2.getPaddingRight(), padding.bottom);
        }
        return Unit.INSTANCE;
    }
}
