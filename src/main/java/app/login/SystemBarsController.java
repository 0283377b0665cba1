package app.login;

import android.view.WindowInsetsController;

public final class SystemBarsController {
    public static void setLightStatusBar(WindowInsetsController windowInsetsController) {
        // The mask limits the change to that one flag, which is set.
        windowInsetsController.setSystemBarsAppearance(WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS, WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS);
    }
}
