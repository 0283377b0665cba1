/*
 * Sets an image button's enabled state from each Boolean emitted by its source; the browser
 * control binder wires it to the forward button and the forward-enabled flag. invoke makes a
 * per-emission copy through create that holds the value, then runs invokeSuspend once to
 * completion.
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

/* compiled from: InternalBrowserControlViewModelBinder.kt */
@DebugMetadata(c = "welbemex.tordelor.content.viewmodel.InternalBrowserControlViewModelBinder$bind$3$1", f = "InternalBrowserControlViewModelBinder.kt", l = {}, m = "invokeSuspend")
public final class ButtonEnabledCollector extends SuspendLambda implements Function2<Object, Object, Object> {
    // The emitted Boolean, set only on copies made by create; the constructor leaves it null.
    public Object value;
    public final ImageButton button;

    public ButtonEnabledCollector(ImageButton imageButton, Continuation<? super ButtonEnabledCollector> continuation) {
        super(2, (Continuation) continuation);
        this.button = imageButton;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        ButtonEnabledCollector buttonEnabledCollector = new ButtonEnabledCollector(this.button, (Continuation) continuation);
        buttonEnabledCollector.value = value;
        return (Continuation) buttonEnabledCollector;
    }

    @Override
    public final Object invoke(Object value, Object continuation) {
        return ((ButtonEnabledCollector) (Object) create((Boolean) value, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed resume result is rethrown before the button changes.
        ResultKt.throwOnFailure(result);
        Boolean bool = (Boolean) this.value;
        // A null emission throws a NullPointerException instead of leaving the button's state as
        // it was.
        Intrinsics.checkNotNull(bool);
        boolean booleanValue = bool.booleanValue();
        ImageButton imageButton = this.button;
        imageButton.setEnabled(booleanValue);
        return Unit.INSTANCE;
    }
}
