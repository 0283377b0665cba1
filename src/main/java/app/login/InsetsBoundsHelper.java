/*
 * Static wrappers over Android window-insets APIs. One builds animation bounds; the other turns on
 * the light status-bar appearance through a WindowInsetsController.
 */
package app.login;

import android.graphics.Insets;
import android.view.WindowInsetsAnimation;
import android.view.WindowInsetsController;

public final class InsetsBoundsHelper {
    /**
     * The first Insets is the lower bound of the animation and the second is the upper bound.
     */
    public static WindowInsetsAnimation.Bounds createBounds(Insets insets, Insets insets2) {
        return new WindowInsetsAnimation.Bounds(insets, insets2);
    }

    public static void setAppearanceBar(WindowInsetsController windowInsetsController) {
        // The mask limits the change to that one flag, which is set.
        windowInsetsController.setSystemBarsAppearance(WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS, WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS);
    }
}
