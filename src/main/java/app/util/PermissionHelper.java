package app.util;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.HashMap;
import java.util.Map;

import app.login.AppConfig;

/**
 * Asks for runtime permissions and routes each answer to the callback of its request. The
 * activity hands every permission result to {@link #onRequestPermissionsResult}.
 */
public final class PermissionHelper {
    /** Request codes start here, above the codes that the screens use for activity results. */
    private static final int FIRST_REQUEST_CODE = 0x5100;

    private static final Map<Integer, CameraHelper.Callback> callbacks = new HashMap<>();

    private static int nextRequestCode = FIRST_REQUEST_CODE;

    private PermissionHelper() {
    }

    /**
     * Calls back at once when the permission is already granted; otherwise shows the system
     * prompt and calls back with the user's answer. The app's preferences keep the permission's
     * name once it has been asked for, so that a screen can tell a first request from a refusal.
     */
    public static synchronized void request(Activity activity, String permission, CameraHelper.Callback callback) {
        if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
            callback.onGranted();
            return;
        }
        int requestCode = nextRequestCode++;
        callbacks.put(requestCode, callback);
        SharedPreferences preferences = AppConfig.preferences();
        if (preferences != null) {
            preferences.edit().putBoolean(permission, true).apply();
        }
        ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
    }

    /**
     * Answers the request with this code: granted only when every permission asked was granted.
     * A code that no request of this helper made is ignored.
     */
    public static void onRequestPermissionsResult(int requestCode, int[] grantResults) {
        CameraHelper.Callback callback;
        synchronized (PermissionHelper.class) {
            callback = callbacks.remove(requestCode);
        }
        if (callback == null) {
            return;
        }
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        if (granted) {
            callback.onGranted();
        } else {
            callback.onDenied();
        }
    }
}
