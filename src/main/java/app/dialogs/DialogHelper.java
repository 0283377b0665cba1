package app.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.morganstanleysample.app.R;

import app.alerts.DialogShower;
import app.login.AppConfig;
import welbemex.tordelor.application.TordelorApplication;

/**
 * Builds and shows the app's plain alert dialogs.
 */
public final class DialogHelper {
    /** Opens the app's page in the system settings, where permissions are granted. */
    public static final DialogInterface.OnClickListener openSettingsListener = (dialog, which) -> {
        Context context = ((Dialog) dialog).getContext();
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        context.startActivity(intent);
    };

    /** Only closes the dialog. */
    public static final DialogInterface.OnClickListener dismissListener = (dialog, which) -> dialog.dismiss();

    private DialogHelper() {
    }

    /**
     * Shows a message from any thread: a dialog with OK over the app's current screen, or a toast
     * when no screen of the app is up.
     */
    public static void showMessage(String text) {
        Context context = AppConfig.getContext();
        new Handler(Looper.getMainLooper()).post(() -> {
            Activity activity = context instanceof TordelorApplication ? ((TordelorApplication) context).currentActivity : null;
            if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                showAlertWithClickListener(activity, null, text, dismissListener);
            } else {
                Toast.makeText(context, text, Toast.LENGTH_LONG).show();
            }
        });
    }

    /** Same as {@link #showMessage}. */
    public static void show(String text) {
        showMessage(text);
    }

    /**
     * Builds a dialog with a title and a message but does not show it; the caller adds the buttons.
     */
    public static AlertDialog createAlertDialog(Context context, String title, String message) {
        return new AlertDialog.Builder(context).setTitle(title).setMessage(message).create();
    }

    /**
     * Shows a dialog with an OK button that calls listener, and returns it.
     */
    public static AlertDialog showAlertWithClickListener(Activity activity, String title, String message,
                                                         DialogInterface.OnClickListener listener) {
        AlertDialog dialog = createAlertDialog(activity, title, message);
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, activity.getString(R.string.ok), listener);
        DialogShower.show(dialog);
        return dialog;
    }

    /**
     * Tells that location services are off. listener gets both answers: Settings (positive) and
     * Continue (negative).
     */
    public static AlertDialog showLocationServicesDialog(Activity activity, DialogInterface.OnClickListener listener) {
        AlertDialog dialog = createAlertDialog(activity, activity.getString(R.string.location_services_title),
                activity.getString(R.string.location_services_rqrd_body));
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, activity.getString(R.string.common_settings), listener);
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, activity.getString(R.string.btn_continue), listener);
        dialog.setCanceledOnTouchOutside(false);
        DialogShower.show(dialog);
        return dialog;
    }

    /**
     * Explains why a permission is asked for before the system asks; Continue calls listener.
     */
    public static AlertDialog showPermissionIntroDialog(Activity activity, String title, String body,
                                                        DialogInterface.OnClickListener listener) {
        AlertDialog dialog = createAlertDialog(activity, title, body);
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, activity.getString(R.string.btn_continue), listener);
        dialog.setCanceledOnTouchOutside(false);
        DialogShower.show(dialog);
        return dialog;
    }
}
