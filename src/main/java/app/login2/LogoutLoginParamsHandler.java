/*
 * On a successful logout, clears the stored credential for the logged-out authority from the app
 * preferences. The key is derived from the authority via appendHost. Both that key and its
 * "EncryptServiceV23"-prefixed companion are removed through one editor.
 */
package app.login2;

import android.content.SharedPreferences;

import app.dependencies.DefaultPreferencesProvider;

import app.dialogs.BiometricOptInDialogFragment;

import app.login.AppConfig;

import java.util.Objects;

import timber.log.Timber;

public final class LogoutLoginParamsHandler implements LoginParamsHandler {
    public LogoutLoginParamsHandler() {
        // Forces DefaultPreferencesProvider to be initialized.
        int marker = DefaultPreferencesProvider.initMarker;
    }

    @Override
    public void handle(LoginParams loginParams) {
        Timber.d("LogoutLoginParamsHandler.handleLogout()");
        // Failed logouts leave every stored entry untouched.
        if (loginParams.isSuccess) {
            final String authKey = BiometricOptInDialogFragment.appendHost(
                    loginParams.authority);
            Timber.d("LogoutLoginParamsHandler.handleLogout(), authKey: "
                    + authKey);
            int marker = DefaultPreferencesProvider.initMarker;

            // Only whether a value is stored is logged, never the value itself.
            Timber.d("LogoutLoginParamsHandler.handleLogout(), authKey from prefs: " +
                    (AppConfig.getPreferences().getAll().get(authKey) != null
                            ? "<present>" : "<absent>"));
            SharedPreferences.Editor edit = AppConfig.getPreferences().edit();
            edit.remove(authKey);
            edit.remove("EncryptServiceV23" + authKey);
            // apply updates the in-memory preferences at once, so both removals appear together,
            // and writes to disk in the background without blocking this call.
            edit.apply();
        }
    }

    @Override
    public boolean canHandle(final LoginParams loginParams) {
        return Objects.equals(loginParams.loginAction, "logout");
    }
}
