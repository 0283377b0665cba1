/*
 * Holds the six colours used to draw a bottom tab bar: background, top border, selected and
 * unselected items, and the badge's background and text. Instances are immutable. Two are equal
 * only when every colour matches, and equal themes give equal hash codes.
 */
package app.theme;

public final class BottomTabBarTheme {
    public final int backgroundColor;
    public final int badgeBackgroundColor;
    public final int badgeTextColor;
    public final int selectedItemColor;
    public final int topBorderColor;
    public final int unselectedItemColor;

    /**
     * Parameters come in a different order from the field declarations; equals, hashCode and
     * toString follow this constructor order.
     */
    public BottomTabBarTheme(int backgroundColor, int topBorderColor, int selectedItemColor, int unselectedItemColor, int badgeBackgroundColor, int badgeTextColor) {
        this.backgroundColor = backgroundColor;
        this.topBorderColor = topBorderColor;
        this.selectedItemColor = selectedItemColor;
        this.unselectedItemColor = unselectedItemColor;
        this.badgeBackgroundColor = badgeBackgroundColor;
        this.badgeTextColor = badgeTextColor;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof BottomTabBarTheme)) {
            return false;
        }
        BottomTabBarTheme bottomTabBarTheme = (BottomTabBarTheme) obj;
        if (this.backgroundColor != bottomTabBarTheme.backgroundColor) {
            return false;
        }
        if (this.topBorderColor != bottomTabBarTheme.topBorderColor) {
            return false;
        }
        if (this.selectedItemColor != bottomTabBarTheme.selectedItemColor) {
            return false;
        }
        if (this.unselectedItemColor != bottomTabBarTheme.unselectedItemColor) {
            return false;
        }
        if (this.badgeBackgroundColor != bottomTabBarTheme.badgeBackgroundColor) {
            return false;
        }
        if (this.badgeTextColor != bottomTabBarTheme.badgeTextColor) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // Folds the colours as h = h*31 + next in constructor order, from backgroundColor to
        // badgeTextColor; e.g. backgroundColor 1 with the other five 0 gives 31^5 = 28629151.
        return Integer.hashCode(this.badgeTextColor) + ((((Integer.hashCode(this.backgroundColor) * 31 + Integer.hashCode(this.topBorderColor)) * 31 + Integer.hashCode(this.selectedItemColor)) * 31 + Integer.hashCode(this.unselectedItemColor)) * 31 + Integer.hashCode(this.badgeBackgroundColor)) * 31;
    }

    public final String toString() {
        // Lists every colour as its raw int in constructor order, e.g.
        // BottomTabBarTheme(backgroundColor=1, topBorderColor=2, ...).
        return "BottomTabBarTheme(backgroundColor=" + this.backgroundColor + ", topBorderColor=" + this.topBorderColor + ", selectedItemColor=" + this.selectedItemColor + ", unselectedItemColor=" + this.unselectedItemColor + ", badgeBackgroundColor=" + this.badgeBackgroundColor + ", badgeTextColor=" + this.badgeTextColor + ")";
    }
}
