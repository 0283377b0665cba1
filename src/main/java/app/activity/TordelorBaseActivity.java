/*
 * Base activity that passes host-level events on to app-wide listeners. Activity results are
 * published as ActivityResult objects on the application's subject, permission results go to
 * PermissionHelper, and onStart tells each bound plugin service that the host has started. It also
 * paints the status bar black and offers a static helper that shows an error toast on whichever
 * activity is current.
 */
package app.activity;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.host.HostActivity;

import java.util.HashSet;

import welbemex.tordelor.application.TordelorApplication;

import timber.log.Timber;
import app.login.PluginRegistry;
import plugin.PluginListener;
import app.plugin.ServicePluginTarget;
import app.util.PermissionHelper;

public class TordelorBaseActivity extends HostActivity {
    public static final String TAG = "q";

    public static void showToastErrorFromCallback(int stringRes) {
        // Can be called from any thread, because the toast is posted to the current activity's UI
        // thread; if no activity is current, nothing is shown.
        Activity topActivity = TordelorApplication.instance.currentActivity;
        if (topActivity != null) {
            topActivity.runOnUiThread(new ToastErrorRunnable(stringRes));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is published, whatever its request code or outcome, and data may be null.
        TordelorApplication.instance.subject.publish(new ActivityResult(requestCode, resultCode, data));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setStatusBarColor(Color.BLACK);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Timber.d("permission result in SUPER!!!");
        // Only the request code and grant results reach PermissionHelper; the permission names are
        // not passed on.
        PermissionHelper.onRequestPermissionsResult(requestCode, grantResults);
    }

    @Override
    public final void onStart() {
        super.onStart();

        // Shared registry of plugin service connections.
        HashSet<ServicePluginTarget> serviceConnectionSet = PluginRegistry.pluginListeners;

        if (serviceConnectionSet.size() > 0) {
            for (ServicePluginTarget target : serviceConnectionSet) {
                Service service = target.service;

                // Targets whose service is still null are skipped, and each non-null service must
                // implement PluginListener or the cast throws.
                if (service != null) {
                    ((PluginListener) service).onHostStarted();
                }
            }
        }
    }
}
