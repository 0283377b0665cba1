/*
 * Static wrappers over Android APIs: one builds a WindowInsetsAnimation, one lists recorded
 * process exit reasons, and one clears the light navigation-bar appearance.
 */
package app.login;

import android.app.ActivityManager;
import android.view.WindowInsetsAnimation;
import android.view.WindowInsetsController;
import android.view.animation.Interpolator;

import java.util.List;

public final class WindowInsetsHelper {
    public static WindowInsetsAnimation createAnimation(int i, Interpolator interpolator, long j) {
        return new WindowInsetsAnimation(i, interpolator, j);
    }

    public static List getExitReasons(ActivityManager activityManager) {
        // A null package means the caller's own package, and pid 0 with a max of 0 returns all
        // recorded exits for every process.
        return activityManager.getHistoricalProcessExitReasons(null, 0, 0);
    }

    public static void setLightNavigationBar(WindowInsetsController windowInsetsController) {
        // Appearance 0 under the mask clears only that flag.
        windowInsetsController.setSystemBarsAppearance(0, WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS);
    }
}
