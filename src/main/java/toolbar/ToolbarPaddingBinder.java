/*
 * Pads the toolbar by system-bar insets so its content sits clear of them. Each Insets value
 * arrives through create into L$0; invokeSuspend then sets the left, top and right padding from it
 * while keeping the view's existing bottom padding.
 */
package toolbar;

import android.view.View;

import androidx.core.graphics.Insets;

import ui.binding.ToolbarBinding;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

@DebugMetadata(c = "welbemex.tordelor.toolbar.ToolbarViewModelBinder$bind$1", f = "ToolbarViewModelBinder.kt", l = {}, m = "invokeSuspend")
public final class ToolbarPaddingBinder extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ToolbarBinding $binding;
    public Object L$0;

    public ToolbarPaddingBinder(ToolbarBinding toolbarBinding, Continuation<? super ToolbarPaddingBinder> continuation) {
        super(2, (Continuation) continuation);
        $binding = toolbarBinding;
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        // A fresh instance per value keeps each value in its own L$0, and the body runs to
        // completion without suspending.
        return ((ToolbarPaddingBinder) (Object) create(obj, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        ToolbarPaddingBinder toolbarPaddingBinder = new ToolbarPaddingBinder($binding, (Continuation) continuation);
        toolbarPaddingBinder.L$0 = obj;
        return (Continuation<Unit>) (Continuation) toolbarPaddingBinder;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // A null value would throw on reading its fields.
        Insets contentPadding = (Insets) this.L$0;
        ToolbarBinding toolbarBinding = $binding;
        View toolbar = toolbarBinding.toolbar;
        int i = contentPadding.top;
        Intrinsics.checkNotNull(toolbar);
        // For insets left 0, top 63, right 0 and a bottom padding of 8, the call is setPadding(0,
        // 63, 0, 8); the bottom inset is never applied.
        toolbar.setPadding(contentPadding.left, i, contentPadding.right, toolbar.getPaddingBottom());
        return Unit.INSTANCE;
    }
}
