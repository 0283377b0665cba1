/*
 * Asks the user for a username and password for an HTTP authentication challenge and answers
 * through HttpAuth.respond with authCallback. OK with both fields filled sends the credentials.
 * Cancel, or OK with a field empty, sends null values. In each case the dialog is marked Done in
 * DialogTracker. The "host" and optional "realm" arguments choose the title text.
 */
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

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import auth.HttpAuth;

import base.BaseDialogFragment;

import app.host.HostActivity;

import com.morganstanleysample.app.R;

import dialogstate.DialogTracker;

import dialogstate.DialogState;



import timber.log.Timber;

public class HttpAuthDialogFragment extends BaseDialogFragment {
    public static final int DEFAULT_FLAGS = 0;
    /**
     * The caller must set this before a button is pressed. Every answer, including a cancel, is
     * passed to it.
     */
    public HttpAuth.Callback authCallback;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        super.onCreateDialog(savedInstanceState);

        Timber.d("create http auth dialog", new Object[0]);

        final BaseBundle args = this.getArguments();
        // Arguments must be set. A missing or empty host gives the plain credentials title.
        final String host = args.getString("host");
        final Activity hostActivity = this.getActivity();

        String realm = null;
        if (args.containsKey("realm")) {
            realm = args.getString("realm");
        }

        String title;
        if (TextUtils.isEmpty(host)) {
            title = this.getString(R.string.credentials);
        } else {
            //noinspection StringConcatenationMissingWhitespace
            title = this.getString(R.string.append_credentials) + " " + host; // host name or IP address
        }

        final Context context = this.getContext();
        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        // With a realm, the realm is the title and the title text the message. Without a realm,
        // only the message is set.
        if (!TextUtils.isEmpty(realm)) {
            builder.setTitle(realm);
            builder.setMessage(title);
        } else {
            builder.setMessage(title);
        }

        final LayoutInflater inflater = LayoutInflater.from(this.getContext());
        @SuppressLint("InflateParams") final View view = inflater.inflate(R.layout.basic_auth_form, null);
        builder.setView(view);
        // The hosting activity must be a HostActivity, or this cast throws when the dialog is
        // built.
        final HostActivity hostActivity1 = (HostActivity) hostActivity;
        builder.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                Timber.d("cancel basic", new Object[0]);
                HttpAuth.respond(null, null, null, HttpAuthDialogFragment.this.authCallback);
                DialogTracker.update(HttpAuthDialogFragment.this, DialogState.Done.INSTANCE);
            }
        });
        builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Both values are trimmed, so a field holding only spaces counts as empty.
                String username = ((EditText) view.findViewById(R.id.basic_auth_username_text)).getText().toString().trim();
                String password = ((EditText) view.findViewById(R.id.basic_auth_password_text)).getText().toString().trim();

                if (!TextUtils.isEmpty(username) && !TextUtils.isEmpty(password)) {
                    // Only successful input passes the host activity. The cancel paths pass null
                    // for it.
                    HttpAuth.respond(hostActivity1, username, password, HttpAuthDialogFragment.this.authCallback);
                    DialogTracker.update(HttpAuthDialogFragment.this, DialogState.Done.INSTANCE);
                } else {
                    // If either field is empty, the request is answered as cancelled, the dialog
                    // is marked Done, and the credentials text is shown as a message.
                    HttpAuth.respond(null, null, null, HttpAuthDialogFragment.this.authCallback);
                    DialogTracker.update(HttpAuthDialogFragment.this, DialogState.Done.INSTANCE);
                    DialogHelper.showMessage(HttpAuthDialogFragment.this.getString(R.string.credentials));
                }
            }
        });

        return builder.create();
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.O();

        int style;
        style = this.b0;

        // The style comes from b0, as in the other dialogs built on BaseDialogFragment.
        this.setStyle(DialogFragment.STYLE_NORMAL, style);
    }
}
