package callbacks;

import kotlin.jvm.functions.Function0;

import theme.Theme;

/**
 * Gives the user menu's current theme, or null for the views' own look.
 */
public interface CurrentTheme extends Function0<Theme> {
}
