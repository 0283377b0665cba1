/*
 * Dialog click listener that serves two dialogs, chosen by kind. Kind 0 drops the location-service
 * requester's pending result and completes the deferred, which releases anything awaiting it. Any
 * other kind dismisses the dialog and asks for the camera permission, with the answer routed to
 * the camera callback.
 */
package app.activity;

import android.content.DialogInterface;

import androidx.appcompat.app.AppCompatActivity;

import app.util.CameraHelper;
import app.util.PermissionHelper;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.CompletableDeferred;

public final class PermissionDialogListener implements DialogInterface.OnClickListener {
    /**
     * 0 selects the location branch and every other value selects the camera branch; first and
     * second are cast to suit the branch.
     */
    public final int kind;
    public final Object first;
    public final Object second;

    public PermissionDialogListener(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        int kind = this.kind;
        Object second = this.second;
        Object first = this.first;
        switch (kind) {
            case 0:
                EnableLocationServiceRequester enableLocationServiceRequester = (EnableLocationServiceRequester) first;
                CompletableDeferred deferred = (CompletableDeferred) second;
                // The pending result is cleared before completing, so anything resumed by the
                // completion already finds it cleared.
                enableLocationServiceRequester.pendingResult = null;
                // Completes with Unit; if the deferred is already complete, this call has no
                // effect.
                deferred.complete(Unit.INSTANCE);
                return;
            default:
                AppCompatActivity activity = (AppCompatActivity) first;
                CameraHelper.Callback cameraCallback = (CameraHelper.Callback) second;
                Intrinsics.checkNotNullParameter(activity, "$activity");
                Intrinsics.checkNotNullParameter(cameraCallback, "$cameraCallback");
                dialogInterface.dismiss();
                // The grant result arrives later through onRequestPermissionsResult, which
                // TordelorBaseActivity forwards to PermissionHelper.
                PermissionHelper.request(activity, "android.permission.CAMERA", cameraCallback);
                return;
        }
    }
}
