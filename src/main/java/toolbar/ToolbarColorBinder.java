/*
 * Applies a ToolbarTheme to the toolbar view: background color and title text color. Each observed
 * theme value reaches create as obj and is kept in L$0, and invokeSuspend then reads it and writes
 * both colors; nothing suspends, so the work finishes within the call.
 */
package toolbar;

import app.theme.ToolbarTheme;

import ui.binding.ToolbarBinding;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import welbemex.tordelor.views.Toolbar;

@DebugMetadata(c = "welbemex.tordelor.toolbar.ToolbarViewModelBinder$bind$4", f = "ToolbarViewModelBinder.kt", l = {}, m = "invokeSuspend")
public final class ToolbarColorBinder extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ToolbarBinding $binding;
    public Object L$0;

    public ToolbarColorBinder(ToolbarBinding toolbarBinding, Continuation<? super ToolbarColorBinder> continuation) {
        super(2, (Continuation) continuation);
        $binding = toolbarBinding;
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        // invoke starts a fresh instance for every value instead of reusing this one, so one value
        // never overwrites another's L$0.
        return ((ToolbarColorBinder) (Object) create(obj, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        ToolbarColorBinder toolbarColorBinder = new ToolbarColorBinder($binding, (Continuation) continuation);
        toolbarColorBinder.L$0 = obj;
        return (Continuation<Unit>) (Continuation) toolbarColorBinder;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the continuation was resumed with a failure.
        ResultKt.throwOnFailure(obj);
        // The cast requires a ToolbarTheme; a null value would throw when its fields are read.
        ToolbarTheme toolbarTheme = (ToolbarTheme) this.L$0;
        Toolbar toolbar = $binding.toolbar;
        toolbar.setBackgroundColor(toolbarTheme.backgroundColor);
        toolbar.setTitleTextColor(toolbarTheme.titleColor);
        return Unit.INSTANCE;
    }
}
