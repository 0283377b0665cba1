/*
 * Static helpers for opening a native app from a web link, showing a biometric retry dialog and
 * starting activities. Each method acts only on the activity it is given, and failures in
 * openNativeType are logged and reported as false rather than thrown.
 */
package app.ui.support;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;

import app.activity.result.ShowDialogRunnable;

import com.morganstanleysample.app.R;

import kotlin.Unit;

import app.host.HostActivity;

import app.dependencies.WirelessSettingsClickListener;

import kotlin.jvm.functions.Function0;

import app.launcher.NativeAppLauncher;

import app.web.WebViewHost;

import timber.log.Timber;

public final class NativeLinkHelper
{

    /**
     * Volatile so that a write on one thread is seen by reads on others.
     */
    public static volatile boolean nativeHandlerEnabled;

    public static boolean openNativeType(
            HostActivity activity,
            WebViewHost link
    ) {
        Timber.i("open native type without fallback");
        try {
            String ref = link.getParameter("_kgourl_nativeappreference");
            // TextUtils.isEmpty is true for both null and "", so a missing parameter also ends
            // here.
            if (TextUtils.isEmpty(ref)) {
                Timber.i("bad native app reference parameter");
                return false;
            }
            else {
                // The launcher's own boolean becomes the result.
                return NativeAppLauncher.launch(activity, ref);
            }
        }
        catch (Exception e) {
            Timber.d("Exception in openNativeType: " + e.toString());
        }
        return false;
    }

    public static AlertDialog showBiometricRetryDialog(
            Activity activity,
            Function0<Unit> onRetry,
            Function0<Unit> onSignOut
    ) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        // Not cancelable, so back or an outside tap cannot dismiss it; the user must choose retry
        // or sign out.
        builder.setMessage(R.string.biometric_challenge_canceled_message).setCancelable(false);
        builder.setNegativeButton(R.string.common_retry, new DialogClickListener(onRetry))
                .setPositiveButton(R.string.sign_out, new WirelessSettingsClickListener(onSignOut, 1));
        AlertDialog alertDialog = builder.create();
        // Built on the caller's thread and shown on the UI thread; the dialog is returned right
        // away and may not be showing yet.
        activity.runOnUiThread(new ShowDialogRunnable(alertDialog, 9));
        return alertDialog;
    }

    public static void startActivityWithFlags(
            Activity activity,
            Intent intent,
            int requestCode
    ) {
        // setFlags replaces any flags already on the intent instead of adding to them.
        intent.setFlags(0x4008000);
        // A requestCode of 0 starts the activity without asking for a result.
        if (requestCode == 0) {
            activity.startActivity(intent);
        } else {
            activity.startActivityForResult(intent, requestCode);
        }
    }
}
