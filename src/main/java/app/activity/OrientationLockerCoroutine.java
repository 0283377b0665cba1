/*
 * Coroutine body that locks a phone-sized activity to portrait and leaves tablets free to rotate.
 * create stores the activity passed as the receiver, and invoke creates the instance and runs it
 * at once. A null activity or a true is_tablet resource makes it do nothing. If the lock is
 * refused with an IllegalStateException, that is logged and not rethrown.
 */
package app.activity;

import androidx.appcompat.app.AppCompatActivity;

import timber.log.Timber;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

@DebugMetadata(c = "welbemex.tordelor.activity.ActivityOrientationLocker$1", f = "ActivityOrientationLocker.kt", l = {}, m = "invokeSuspend")
public final class OrientationLockerCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    // The receiver activity, stored by create and read once in invokeSuspend.
    public Object L$0;

    // This constructor is never meant to be used; it always throws.
    public OrientationLockerCoroutine() {
        super(0, null);
        throw null;
    }

    // create uses arity 2; completion is the continuation resumed when this body finishes.
    public OrientationLockerCoroutine(int arity, Continuation completion) {
        super(arity, completion);
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        OrientationLockerCoroutine coroutine = new OrientationLockerCoroutine(2, completion);
        coroutine.L$0 = value;
        return (Continuation<Unit>) (Continuation) coroutine;
    }

    @Override
    public final Object invoke(Object receiver, Object completion) {
        return ((OrientationLockerCoroutine) (Object) create((AppCompatActivity) receiver, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        AppCompatActivity hostActivity = (AppCompatActivity) this.L$0;
        if (hostActivity != null) {
            // is_tablet is a boolean resource, so the choice follows the device's resource
            // qualifiers.
            if (!hostActivity.getResources().getBoolean(com.morganstanleysample.app.R.bool.is_tablet)) {
                try {
                    // 1 is ActivityInfo.SCREEN_ORIENTATION_PORTRAIT.
                    hostActivity.setRequestedOrientation(1);
                } catch (IllegalStateException e) {
                    // Catching the exception leaves the activity running in its current
                    // orientation when the request is refused.
                    Timber.w("Unable to lock orientation, message: " + e.getMessage());
                }
            }
        }
        return Unit.INSTANCE;
    }
}
