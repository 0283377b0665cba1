package app.usermenu;

import aa.i0_2;

import android.widget.PopupWindow;

/**
 * Dismisses the popup window when run. The emitted value is ignored, so any collected event closes
 * it.
 */
public final class DismissPopupJob extends l9.h_2 implements q9.p_2 {
    public final PopupWindow window;

    public DismissPopupJob(PopupWindow window, j9.d_2<? super DismissPopupJob> continuation) {
        this.window = window;
        super(2, (j9.d_2) continuation);
    }

    @Override
    public final j9.d_2<g9.l_2> create(Object value, j9.d_2<?> continuation) {
        // Each event gets a new job bound to the same window.
        return (j9.d_2<g9.l_2>) (j9.d_2) new DismissPopupJob(window, (j9.d_2) continuation);
    }

    @Override
    public final Object h(Object value, Object continuation) {
        return ((DismissPopupJob) (Object) create((i0_2) value, (j9.d_2) continuation)).invokeSuspend(g9.l_2.a);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        g9.h_2.b(result);
        window.dismiss();
        return g9.l_2.a;
    }
}
