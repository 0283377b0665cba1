package app.theme;

import kotlin.jvm.internal.Intrinsics;

/**
 * Colors of the top navigation bar: its background, the title, the icons, and an iconStyle string
 * ("dark" asks for dark icons) that may be null.
 */
public final class ToolbarTheme {
    public final int backgroundColor;
    public final int titleColor;
    public final int iconColor;
    public final String iconStyle;

    /** The bar's colour, its background, as screens that take on the bar's colour read it. */
    public final int getColor() {
        return backgroundColor;
    }

    public ToolbarTheme(int backgroundColor, int titleColor, int iconColor, String iconStyle) {
        this.backgroundColor = backgroundColor;
        this.titleColor = titleColor;
        this.iconColor = iconColor;
        this.iconStyle = iconStyle;
    }

    /**
     * Two themes are equal when their colors and styles are, so the toolbar is not redrawn for an
     * equal theme.
     */
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ToolbarTheme)) {
            return false;
        }
        ToolbarTheme other = (ToolbarTheme) obj;
        return this.backgroundColor == other.backgroundColor && this.titleColor == other.titleColor
                && this.iconColor == other.iconColor && Intrinsics.areEqual(this.iconStyle, other.iconStyle);
    }

    public final int hashCode() {
        int hash = ((Integer.hashCode(this.backgroundColor) * 31 + Integer.hashCode(this.titleColor)) * 31 + Integer.hashCode(this.iconColor)) * 31;
        return hash + (this.iconStyle == null ? 0 : this.iconStyle.hashCode());
    }

    public final String toString() {
        return "ToolbarTheme(backgroundColor=" + this.backgroundColor + ", titleColor=" + this.titleColor
                + ", iconColor=" + this.iconColor + ", iconStyle=" + this.iconStyle + ")";
    }
}
