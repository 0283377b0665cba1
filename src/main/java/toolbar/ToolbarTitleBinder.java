/*
 * Writes each observed title onto the toolbar. The value arrives through create and is kept in L$0
 * on a new instance, and invokeSuspend casts it to String and sets it without suspending.
 */
package toolbar;

import ui.binding.ToolbarBinding;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

@DebugMetadata(c = "welbemex.tordelor.toolbar.ToolbarViewModelBinder$bind$3", f = "ToolbarViewModelBinder.kt", l = {}, m = "invokeSuspend")
public final class ToolbarTitleBinder extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ToolbarBinding $binding;
    public Object L$0;

    public ToolbarTitleBinder(ToolbarBinding toolbarBinding, Continuation<? super ToolbarTitleBinder> continuation) {
        super(2, (Continuation) continuation);
        $binding = toolbarBinding;
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        // invoke always pairs create with an immediate invokeSuspend, so each value gets its own
        // instance.
        return ((ToolbarTitleBinder) (Object) create(obj, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        ToolbarTitleBinder toolbarTitleBinder = new ToolbarTitleBinder($binding, (Continuation) continuation);
        toolbarTitleBinder.L$0 = obj;
        return (Continuation<Unit>) (Continuation) toolbarTitleBinder;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows a failure result before touching the view.
        ResultKt.throwOnFailure(obj);
        // Null passes the cast and is set as the title; any non-String value fails the cast.
        $binding.toolbar.setTitle((String) this.L$0);
        return Unit.INSTANCE;
    }
}
