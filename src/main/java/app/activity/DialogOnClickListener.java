/*
 * One dialog click listener serves two dialogs, and kind selects which one; the three stored
 * objects are cast to suit that kind. Kind 0 launches ClearPendingRequestCoroutine with the
 * location-service requester and deferred in the given scope. Every other kind dismisses the
 * dialog and, unless the activity is finishing, denies a web page's geolocation request.
 */
package app.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.webkit.GeolocationPermissions;

import androidx.appcompat.app.AppCompatActivity;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CompletableDeferred;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;

public final class DialogOnClickListener implements DialogInterface.OnClickListener {
    /**
     * 0 selects the location-service branch and any other value selects the geolocation branch;
     * first, second and third must have the types that branch casts to, or onClick throws
     * ClassCastException.
     */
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
                CoroutineScope scope = (CoroutineScope) first;
                EnableLocationServiceRequester enableLocationServiceRequester = (EnableLocationServiceRequester) second;
                CompletableDeferred deferred = (CompletableDeferred) third;
                // The work is launched rather than done inline, so it runs in the scope's own
                // context and is cancelled with that scope.
                BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ClearPendingRequestCoroutine(enableLocationServiceRequester, deferred, null));
                return;
            default:
                Activity activity = (AppCompatActivity) first;
                GeolocationPermissions.Callback callback = (GeolocationPermissions.Callback) second;
                String url = (String) third;
                // The dialog is dismissed first, so it closes even when the activity is finishing
                // and the callback is skipped.
                dialogInterface.dismiss();
                if (!activity.isFinishing()) {
                    Intrinsics.checkNotNull(callback);
                    // Denies geolocation for this origin, and retain false means the choice is not
                    // remembered, so the page may ask again later.
                    callback.invoke(url, false, false);
                    return;
                }
                return;
        }
    }
}
