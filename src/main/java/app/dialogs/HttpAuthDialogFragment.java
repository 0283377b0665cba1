package app.dialogs;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.BaseBundle;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertController;

import auth.HttpAuth;

import base.BaseDialogFragment;

import base.HostActivity;

import com.morganstanleysample.app.R;

import dialogstate.DialogTracker;

import dialogstate.DialogState;

import helpers.DialogHelper;

import timber.log.Timber;

/**
 * Asks for HTTP credentials and passes them to authCallback. Cancelling responds with null
 * activity, username and password.
 */
public class HttpAuthDialogFragment extends BaseDialogFragment {
    public static final int DEFAULT_FLAGS = 0;
    public HttpAuth.Callback authCallback;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        super.onCreateDialog(savedInstanceState);

        Timber.d("create http auth dialog", new Object[0]);

        // The arguments bundle must be present because it is read without a null check. "realm" is
        // optional.
        final BaseBundle args = this.f;
        final String host = args.getString("host");
        final Activity hostActivity = this.e();

        String realm = null;
        if (args.containsKey("realm")) {
            realm = args.getString("realm");
        }

        String title;
        // An empty or missing host falls back to the plain credentials title. Otherwise the host
        // follows the append_credentials text after one space.
        if (TextUtils.isEmpty(host)) {
            title = this.k(R.string.credentials);
        } else {
            //noinspection StringConcatenationMissingWhitespace
            title = this.k(R.string.append_credentials) + " " + host; // host name or IP address
        }

        final Context context = this.g();
        androidx.appcompat.app.d_2.a_2 builder = new androidx.appcompat.app.d_2.a_2(context);

        AlertController.b_2 params = builder.a;

        // With a realm, the realm goes in params.e and the title in params.g. Without a realm,
        // only params.g is set.
        if (!TextUtils.isEmpty(realm)) {
            params.e = realm;
            params.g = title;
        } else {
            params.g = title;
        }

        final LayoutInflater inflater = LayoutInflater.from(this.g());
        @SuppressLint("InflateParams") final View view = inflater.inflate(R.layout.basic_auth_form, null);
        params.t = view;
        // The cast runs when the dialog is built, so the host must be a HostActivity even if OK is
        // never pressed.
        final HostActivity hostActivity1 = (HostActivity) hostActivity;
        builder.b(android.R.string.cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                Timber.d("cancel basic", new Object[0]);
                // Cancel still calls respond, then marks the dialog Done.
                HttpAuth.respond(null, null, null, HttpAuthDialogFragment.this.authCallback);
                DialogTracker.update(HttpAuthDialogFragment.this, DialogState.Done.INSTANCE);
            }
        });
        builder.c(android.R.string.ok, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Both fields are trimmed, so input made only of whitespace counts as empty.
                String username = ((EditText) view.findViewById(R.id.basic_auth_username_text)).getText().toString().trim();
                String password = ((EditText) view.findViewById(R.id.basic_auth_password_text)).getText().toString().trim();

                if (!TextUtils.isEmpty(username) && !TextUtils.isEmpty(password)) {
                    HttpAuth.respond(hostActivity1, username, password, HttpAuthDialogFragment.this.authCallback);
                    DialogTracker.update(HttpAuthDialogFragment.this, DialogState.Done.INSTANCE);
                } else {
                    // If either field is empty, authCallback is not called, the tracker state
                    // stays unchanged, and the credentials text is shown as a message.
                    DialogHelper.showMessage(HttpAuthDialogFragment.this.k(R.string.credentials));
                }
            }
        });

        return builder.a();
    }

    public void u(Bundle savedInstanceState) {
        super.u(savedInstanceState);
        this.O();

        int style;
        style = this.b0;

        this.V(style);
    }
}
