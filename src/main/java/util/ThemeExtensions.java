package util;

import app.theme.ToolbarTheme;

/**
 * Readings of the site theme that the screens share.
 */
public final class ThemeExtensions {

    private ThemeExtensions() {
    }

    /**
     * Whether the toolbar theme asks for dark icons (its icon style is "dark", in any case); null
     * when there is no theme or it names no style.
     */
    public static Boolean getIsDark(ToolbarTheme theme) {
        if (theme == null || theme.iconStyle == null) {
            return null;
        }
        return Boolean.valueOf("dark".equalsIgnoreCase(theme.iconStyle));
    }
}
