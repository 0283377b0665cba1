/*
 * Mirrors a stream of Boolean values onto one ImageButton's enabled state. create stores the
 * incoming value in a fresh copy bound to the same button. invoke then runs that copy's
 * invokeSuspend straight away, which calls setEnabled and never suspends.
 */
package app.binding;

import android.widget.ImageButton;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

@DebugMetadata(c = "welbemex.tordelor.content.viewmodel.InternalBrowserControlViewModelBinder$bind$2$1", f = "InternalBrowserControlViewModelBinder.kt", l = {}, m = "invokeSuspend")
public final class ButtonEnabledBinder extends SuspendLambda implements Function2<Object, Object, Object> {
    // Boolean for this run, set by create; it is unset on the instance built by the constructor
    // alone.
    public Object enabledValue;
    public final ImageButton $button;

    public ButtonEnabledBinder(ImageButton imageButton, Continuation<? super ButtonEnabledBinder> continuation) {
        super(2, (Continuation) continuation);
        this.$button = imageButton;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        ButtonEnabledBinder buttonEnabledBinderObj = new ButtonEnabledBinder(this.$button, (Continuation) continuation);
        buttonEnabledBinderObj.enabledValue = value;
        return (Continuation<Unit>) (Continuation) buttonEnabledBinderObj;
    }

    @Override
    public final Object invoke(Object value, Object continuation) {
        // The cast to Boolean throws ClassCastException for any other value before the body runs.
        return ((ButtonEnabledBinder) (Object) create((Boolean) value, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        Boolean enabled = (Boolean) this.enabledValue;
        // A null value fails here with a null-pointer error rather than leaving the button's state
        // unchanged.
        Intrinsics.checkNotNull(enabled);
        this.$button.setEnabled(enabled.booleanValue());
        return Unit.INSTANCE;
    }
}
