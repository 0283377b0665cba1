/*
 * Shows a yes/no dialog asking whether to enable biometric sign-in. The title and message depend
 * on whether the device can authenticate. Choosing yes starts EncryptServiceV23 with the "d" and
 * "loginTokenAPI" arguments and marks the dialog Done in DialogTracker. Choosing no only marks it
 * Done. Callers must supply those arguments before the dialog is shown.
 */
package app.dialogs;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import biometric.BiometricSettings;

import base.BaseDialogFragment;

import com.morganstanleysample.app.R;

import welbemex.tordelor.application.TordelorApplication;
import welbemex.tordelor.login.EncryptServiceV23;

import app.login.AppConfig;

import biometric.BiometricSupport;
import biometric.BiometricRequest;

import timber.log.Timber;

import dialogstate.DialogTracker;
import dialogstate.DialogState;
import androidx.appcompat.app.AlertDialog;

public class BiometricOptInDialogFragment extends BaseDialogFragment implements DialogInterface.OnClickListener {
    public static final int DEFAULT_FLAGS = 0;

    /**
     * The result is the given text followed by the host part of AppConfig.serverUrl. If the URL
     * has no host, StringBuilder appends the text "null".
     */
    public static String appendHost(String str) {
        return new StringBuilder(str).append(Uri.parse(AppConfig.serverUrl).getHost()).toString();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        super.onCreateDialog(savedInstanceState);
        Timber.d("create dialog", new Object[0]);
        int messageRes;
        String title;
        int resId;
        Object[] objArr;
        Context context = this.getContext();
        if (context != null) {
            BiometricSupport biometricSupport = new BiometricSupport(context);
            BiometricRequest biometricRequest = BiometricSettings.requestFor(context);
            if (!biometricSupport.canAuthenticate()) {
                if (!biometricRequest.allowDeviceCredential) {
                    title = this.getString(R.string.opt_title);
                    messageRes = R.string.opt_body;
                } else {
                    // If the KeyguardManager service is missing, the code treats the device as not
                    // secure.
                    KeyguardManager keyguardManager = biometricSupport.context.getSystemService(KeyguardManager.class);
                    if (keyguardManager == null || !keyguardManager.isDeviceSecure()) {
                        title = this.getString(R.string.opt_title);
                        messageRes = R.string.opt_body;
                    } else {
                        title = TordelorApplication.instance.getResources().getString(R.string.app_name);
                        resId = R.string.biometric_challenge_authentication_title_format;
                        objArr = new Object[1];
                        objArr[0] = title;
                        // The title format string receives the app name as its one argument.
                        title = this.getResources().getString(resId, objArr);
                        messageRes = R.string.biometric_challenge_optin_prompt;
                    }
                }
            }
            else {
                title = TordelorApplication.instance.getResources().getString(R.string.app_name);
                resId = R.string.biometric_challenge_authentication_title_format;
                objArr = new Object[1];
                objArr[0] = title;
                title = this.getResources().getString(resId, objArr);
                messageRes = R.string.biometric_challenge_optin_prompt;
            }
        }
        else {
            title = this.getString(R.string.opt_title);
            messageRes = R.string.opt_body;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this.getActivity());
        builder.setTitle(title);
        builder.setMessage(messageRes);
        builder.setCancelable(true);
        // add the buttons
        builder.setNegativeButton(R.string.no, this);
        builder.setPositiveButton(R.string.yes, this);

        // Cancelling goes through the fragment's own cancel handling and does not go through
        // onClick, so cancelling does not mark the dialog Done here.
        builder.setOnCancelListener(this);

        return builder.create();
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.O();

        int style;
        style = this.b0;

        // The style comes from b0, which the base class provides.
        this.setStyle(DialogFragment.STYLE_NORMAL, style);
    }

    public void onClick(DialogInterface dialog, int buttonIndex) {
        switch (buttonIndex) {
            case DialogInterface.BUTTON_POSITIVE: {
                // Arguments must have been set, or the read of "d" throws.
                BaseBundle args = this.getArguments();
                Context context = this.getContext();

                Context prevActivity = this.getContext();
                String d = args.getString("d");
                String loginTokenAPI = args.getString("loginTokenAPI");
                int flags = EncryptServiceV23.DEFAULT_FLAGS;
                Intent intent = new Intent(prevActivity, EncryptServiceV23.class);
                @SuppressLint("SpellCheckingInspection") String str = "EncryptServiceV23";
                // The "d" argument travels under the extra key "EncryptServiceV23", while the
                // token keeps its own key name.
                intent.putExtra(str, d);
                intent.putExtra("loginTokenAPI", loginTokenAPI);
                Timber.d("starting service EncryptServiceV23", new Object[0]);
                context.startService(intent);
                // DialogTracker is updated only after the service has been started.
                DialogTracker.update(this, DialogState.Done.INSTANCE);
                break;
            }
            case DialogInterface.BUTTON_NEGATIVE:
                DialogTracker.update(this, DialogState.Done.INSTANCE);
                break;
            case DialogInterface.BUTTON_NEUTRAL:
                // do nothing
                break;
        }
    }

    /**
     * Dismissal only logs. Tracker state changes happen in onClick.
     */
    public void onDismiss(DialogInterface dialogInterface) {
        super.onDismiss(dialogInterface);
        Timber.d("dismiss listener", new Object[0]);
    }

}
