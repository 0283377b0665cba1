package app.activity;

import app.common.CommonHelpers;
import app.logging.Logger;

@l9.e_2(c = "welbemex.tordelor.activity.ActivityOrientationLocker$1", f = "ActivityOrientationLocker.kt", l = {}, m = "invokeSuspend")
public final class OrientationLockerCoroutine extends l9.h_2 implements q9.p_2 {
    public Object L$0;

    // This constructor is never meant to be used; it always throws.
    public OrientationLockerCoroutine() {
        super(0, null);
        throw null;
    }

    public OrientationLockerCoroutine(int arity, j9.d_2 completion) {
        super(arity, completion);
    }

    @Override
    public final j9.d_2<g9.l_2> create(Object value, j9.d_2<?> completion) {
        OrientationLockerCoroutine coroutine = new OrientationLockerCoroutine(2, completion);
        // The host activity arrives as the value and is read back in invokeSuspend.
        coroutine.L$0 = value;
        return (j9.d_2<g9.l_2>) (j9.d_2) coroutine;
    }

    @Override
    public final Object h(Object receiver, Object completion) {
        return ((OrientationLockerCoroutine) (Object) create((h.f_2) receiver, (j9.d_2) completion)).invokeSuspend(g9.l_2.a);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        g9.h_2.b(result);
        h.f_2 hostActivity = (h.f_2) this.L$0;
        if (hostActivity != null) {
            // Phones are locked to portrait (1 is SCREEN_ORIENTATION_PORTRAIT); tablets keep free
            // rotation.
            if (!hostActivity.getResources().getBoolean(com.morganstanleysample.app.R.bool.is_tablet)) {
                try {
                    hostActivity.setRequestedOrientation(1);
                } catch (IllegalStateException e) {
                    Logger.tree.warn(CommonHelpers.concat("Unable to lock orientation, message: ", e.getMessage()));
                }
            }
        }
        return g9.l_2.a;
    }
}
