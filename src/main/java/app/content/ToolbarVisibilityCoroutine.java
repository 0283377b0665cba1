/*
 * Writes the negation of each incoming boolean to the toolbar's containerVisible LiveData. invoke
 * hands the value to create, which stores it in a fresh instance, and invokeSuspend posts the
 * result.
 */
package app.content;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import toolbar.ToolbarViewModel;

@DebugMetadata(c = "welbemex.tordelor.content.Modo4ContentInitializer$setToolbarVisibility$1", f = "Modo4ContentInitializer.kt", l = {}, m = "invokeSuspend")
public final class ToolbarVisibilityCoroutine extends SuspendLambda implements Function2<Boolean, Continuation<? super Unit>, Object> {
    public boolean visible;
    public final ToolbarViewModel toolbar;

    public ToolbarVisibilityCoroutine(ToolbarViewModel toolbarViewModel, Continuation<? super ToolbarVisibilityCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.toolbar = toolbarViewModel;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure($result);
        boolean hidden = this.visible;
        // The flag is inverted, so true posts false and false posts true. postValue can be called
        // off the main thread and delivers later on the main thread. If several posts land before
        // delivery, only the last is seen.
        this.toolbar.containerVisible.postValue(!hidden);
        return Unit.INSTANCE;
    }

    @Override
    public final Object invoke(Boolean bool, Continuation<? super Unit> continuation) {
        boolean booleanValue = bool;
        // The value is unboxed and then boxed again, so a null argument throws here.
        return ((ToolbarVisibilityCoroutine) (Object) create(Boolean.valueOf(booleanValue), continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation<Unit> create(Object p1, Continuation<?> continuation) {
        ToolbarVisibilityCoroutine toolbarVisibilityCoroutine = new ToolbarVisibilityCoroutine(this.toolbar, (Continuation) continuation);
        toolbarVisibilityCoroutine.visible = (Boolean) p1;
        return (Continuation<Unit>) (Continuation) toolbarVisibilityCoroutine;
    }
}
