/*
 * Combines a boolean and two integers into one boolean. invoke copies the three values into a
 * fresh instance, and invokeSuspend returns true only when the boolean is false and both integers
 * equal 1.
 */
package app.content;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function4;

@DebugMetadata(c = "welbemex.tordelor.content.Modo4ContentInitializer$setToolbarVisibility$hideToolbar$3", f = "Modo4ContentInitializer.kt", l = {}, m = "invokeSuspend")
public final class ToolbarHideCondition extends SuspendLambda implements Function4<Boolean, Integer, Integer, Continuation<? super Boolean>, Object> {
    public boolean hidden;
    public int containerVisible;
    public int navigationVisible;

    public ToolbarHideCondition(int arity, Continuation continuation) {
        super(arity, continuation);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure($result);
        boolean isHidden = this.hidden;
        int container = this.containerVisible;
        // (false, 1, 1) gives true, while (true, 1, 1), (false, 0, 1) and (false, 1, 2) each give
        // false. invoke unboxes every argument, so a null argument throws before this runs.
        return !isHidden && container == 1 && this.navigationVisible == 1;
    }

    @Override
    public final Object invoke(Boolean bool, Integer num, Integer num2, Continuation<? super Boolean> continuation) {
        boolean z = bool;
        int i = ((Number) num).intValue();
        int i2 = ((Number) num2).intValue();
        ToolbarHideCondition toolbarHideCondition = new ToolbarHideCondition(4, continuation);
        toolbarHideCondition.hidden = z;
        toolbarHideCondition.containerVisible = i;
        toolbarHideCondition.navigationVisible = i2;
        return toolbarHideCondition.invokeSuspend(Unit.INSTANCE);
    }
}
