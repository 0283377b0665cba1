/*
 * Dialog button listener whose behavior depends on type. Type 0 treats the target as an activity
 * and opens the system wireless settings, and any other type treats the target as a Function0 and
 * invokes it.
 */
package app.dependencies;

import android.content.DialogInterface;
import android.content.Intent;

import kotlin.jvm.functions.Function0;
import androidx.appcompat.app.AppCompatActivity;

public final class WirelessSettingsClickListener implements DialogInterface.OnClickListener {
    public final int type;
    public final Object target;

    public WirelessSettingsClickListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    /**
     * Opens the wireless settings from the given activity (type 0), as the no-connection dialog's
     * Settings button does.
     */
    public WirelessSettingsClickListener(AppCompatActivity activity) {
        this(activity, 0);
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        int type = this.type;
        Object target = this.target;
        // The target's cast depends on type, so a mismatched pair, such as type 1 with an
        // activity, throws ClassCastException on click.
        switch (type) {
            case 0:
                ((AppCompatActivity) target).startActivity(new Intent("android.settings.WIRELESS_SETTINGS"));
                return;
            default:
                ((Function0) target).invoke();
                return;
        }
    }
}
