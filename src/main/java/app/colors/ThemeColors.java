package app.colors;

import app.theme.ToolbarTheme;
import util.ThemeExtensions;

/**
 * The toolbar theme's darkness as a plain answer: a theme that names no style is not dark.
 */
public final class ThemeColors {

    private ThemeColors() {
    }

    public static boolean isDark(ToolbarTheme theme) {
        return Boolean.TRUE.equals(ThemeExtensions.getIsDark(theme));
    }
}
