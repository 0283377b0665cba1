package app.login;

import android.view.WindowInsetsController;

public final class SystemBarsController {
    public static void setLightStatusBar(WindowInsetsController windowInsetsController) {
        // Mask 16 limits the change to that one flag, which is set.
        windowInsetsController.setSystemBarsAppearance(16, 16);
    }
}
