/*
 * Shows or hides the toolbar's container from a Boolean. Each value arrives through create into
 * L$0 on a new instance, and invokeSuspend applies it at once without suspending.
 */
package toolbar;

import android.view.View;

import ui.binding.ToolbarBinding;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

@DebugMetadata(c = "welbemex.tordelor.toolbar.ToolbarViewModelBinder$bind$2", f = "ToolbarViewModelBinder.kt", l = {}, m = "invokeSuspend")
public final class ToolbarVisibilityBinder extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ToolbarBinding $binding;
    public Object L$0;

    public ToolbarVisibilityBinder(ToolbarBinding toolbarBinding, Continuation<? super ToolbarVisibilityBinder> continuation) {
        super(2, (Continuation) continuation);
        $binding = toolbarBinding;
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        // A fresh instance per value keeps values from sharing L$0.
        return ((ToolbarVisibilityBinder) (Object) create(obj, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        ToolbarVisibilityBinder toolbarVisibilityBinder = new ToolbarVisibilityBinder($binding, (Continuation) continuation);
        toolbarVisibilityBinder.L$0 = obj;
        return (Continuation<Unit>) (Continuation) toolbarVisibilityBinder;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        Boolean bool = (Boolean) this.L$0;
        // The container view, not the toolbar itself, is the one toggled.
        View view = $binding.container;
        Intrinsics.checkNotNullExpressionValue(view, "toolbarContainer");
        // A null value fails this check with a NullPointerException instead of hiding the view.
        Intrinsics.checkNotNull(bool);
        // True maps to View.VISIBLE (0) and false to View.GONE (8), so a hidden container takes no
        // layout space.
        view.setVisibility(bool.booleanValue() ? 0 : 8);
        return Unit.INSTANCE;
    }
}
