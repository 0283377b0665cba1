/*
 * Groups a site's content background colour and base font size with its themes for the top
 * navigation bar, bottom tab bar, user menu, navigation menu and browser controls, as one
 * immutable value. Equality and hashing descend into each nested theme, so two site themes are
 * equal only when every part is.
 */
package app.theme;

import kotlin.jvm.internal.Intrinsics;
import theme.Theme;

public final class SiteTheme {
    public final int baseFontSize;
    public final BottomTabBarTheme bottomTabBarTheme;
    public final int contentBackgroundColor;
    public final InternalBrowserControlTheme internalBrowserControlTheme;
    public final NavigationMenuTheme navigationMenuTheme;
    public final ToolbarTheme topNavigationBarTheme;
    public final Theme userMenuTheme;

    /**
     * The toolbarTheme argument is stored as topNavigationBarTheme, the name that equals and
     * toString use.
     */
    public SiteTheme(int contentBackgroundColor, int baseFontSize, ToolbarTheme toolbarTheme, BottomTabBarTheme bottomTabBarTheme, Theme userMenuTheme, NavigationMenuTheme navigationMenuTheme, InternalBrowserControlTheme internalBrowserControlTheme) {
        this.contentBackgroundColor = contentBackgroundColor;
        this.baseFontSize = baseFontSize;
        this.topNavigationBarTheme = toolbarTheme;
        this.bottomTabBarTheme = bottomTabBarTheme;
        this.userMenuTheme = userMenuTheme;
        this.navigationMenuTheme = navigationMenuTheme;
        this.internalBrowserControlTheme = internalBrowserControlTheme;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SiteTheme)) {
            return false;
        }
        SiteTheme siteTheme = (SiteTheme) obj;
        if (this.contentBackgroundColor != siteTheme.contentBackgroundColor) {
            return false;
        }
        if (this.baseFontSize != siteTheme.baseFontSize) {
            return false;
        }
        // Nested themes compare with Intrinsics.areEqual, which handles null and otherwise uses
        // each theme's own equals.
        if (!Intrinsics.areEqual(this.topNavigationBarTheme, siteTheme.topNavigationBarTheme)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.bottomTabBarTheme, siteTheme.bottomTabBarTheme)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.userMenuTheme, siteTheme.userMenuTheme)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.navigationMenuTheme, siteTheme.navigationMenuTheme)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.internalBrowserControlTheme, siteTheme.internalBrowserControlTheme)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // Folds the two ints and then the five nested hashes as h = h*31 + next in constructor
        // order. For example, contentBackgroundColor 1 and baseFontSize 2 start the fold at 1*31 +
        // 2 = 33. Each nested theme's hashCode is called directly.
        return this.internalBrowserControlTheme.hashCode() + ((this.navigationMenuTheme.hashCode() + ((this.userMenuTheme.hashCode() + ((this.bottomTabBarTheme.hashCode() + ((this.topNavigationBarTheme.hashCode() + (Integer.hashCode(this.contentBackgroundColor) * 31 + Integer.hashCode(this.baseFontSize)) * 31) * 31)) * 31)) * 31)) * 31);
    }

    public final String toString() {
        // Nested themes print through their own toString, so the text includes every field of
        // every part.
        return "SiteTheme(contentBackgroundColor=" + this.contentBackgroundColor + ", baseFontSize=" + this.baseFontSize + ", topNavigationBarTheme=" + this.topNavigationBarTheme + ", bottomTabBarTheme=" + this.bottomTabBarTheme + ", userMenuTheme=" + this.userMenuTheme + ", navigationMenuTheme=" + this.navigationMenuTheme + ", internalBrowserControlTheme=" + this.internalBrowserControlTheme + ")";
    }
}
