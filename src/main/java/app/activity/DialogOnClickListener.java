package app.activity;

import aa.i0_2;

import android.app.Activity;
import android.content.DialogInterface;
import android.webkit.GeolocationPermissions;

/**
 * One click listener class serving two dialogs; kind selects which casts apply to first, second
 * and third.
 */
public final class DialogOnClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;

    public DialogOnClickListener(Object first, Object second, Object third, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        int kind = this.kind;
        Object third = this.third;
        Object second = this.second;
        Object first = this.first;
        switch (kind) {
            case 0:
                i0_2 scope = (i0_2) first;
                EnableLocationServiceRequester enableLocationServiceRequester = (EnableLocationServiceRequester) second;
                aa.s_2 deferred = (aa.s_2) third;
                // Kind 0: launches a coroutine in the given scope that completes the requester's
                // pending deferred.
                aa.g_2.h(scope, null, null, new ClearPendingRequestCoroutine(enableLocationServiceRequester, deferred, null), 3);
                return;
            default:
                Activity activity = (h.f_2) first;
                GeolocationPermissions.Callback callback = (GeolocationPermissions.Callback) second;
                String url = (String) third;
                // Other kinds: denies geolocation for the origin without remembering it, so the
                // site can ask again. Skipped once the activity is finishing.
                dialogInterface.dismiss();
                if (!activity.isFinishing()) {
                    r9.l_2.b(callback);
                    callback.invoke(url, false, false);
                    return;
                }
                return;
        }
    }
}
