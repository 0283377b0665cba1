/*
 * A suspending job that dismisses the given PopupWindow when run. create builds a fresh instance
 * holding the same window. invoke creates one for the coroutine scope argument and runs its body
 * immediately.
 */
package app.usermenu;

import android.widget.PopupWindow;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final class DismissPopupJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public final PopupWindow window;

    public DismissPopupJob(PopupWindow window, Continuation<? super DismissPopupJob> continuation) {
        super(2, (Continuation) continuation);
        this.window = window;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new DismissPopupJob(window, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object value, Object continuation) {
        return ((DismissPopupJob) (Object) create((CoroutineScope) value, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // throwOnFailure rethrows a failed result before dismiss, so the window is dismissed only
        // on a normal resume.
        ResultKt.throwOnFailure(result);
        window.dismiss();
        return Unit.INSTANCE;
    }
}
