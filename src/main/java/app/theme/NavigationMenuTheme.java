/*
 * Holds heading, link and footer colours, two link text sizes and three paddings for a navigation
 * menu as an immutable value. Its twelve fields, constructor order, equality and hashing mirror
 * CommonMenuTheme's. It adds getters for the heading values and null-checks all three paddings.
 */
package app.theme;

import kotlin.jvm.internal.Intrinsics;

public final class NavigationMenuTheme {
    public final Padding headingPadding;
    public final int headingBackgroundColor;
    public final int headingTextColor;
    public final Padding linkContainerPaddingIfIconNotVisible;
    public final Padding linkContainerPaddingIfIconVisible;
    public final int linkBackgroundColor;
    public final int linkColor;
    public final int linkSecondaryColor;
    public final float linkSecondaryTextSize;
    public final int linkSelectedColor;
    public final float linkTextSize;
    public final int footerTextColor;

    /**
     * Getters exist only for the heading padding and the two heading colours; the remaining fields
     * are read directly.
     */
    public final Padding getHeadingPadding() {
        return this.headingPadding;
    }

    public final int getHeadingBackgroundColor() {
        return this.headingBackgroundColor;
    }

    public final int getHeadingTextColor() {
        return this.headingTextColor;
    }

    /**
     * All three paddings must be non-null, and these checks let hashCode call hashCode on each
     * padding without a null test. Parameters follow the order used by equals, hashCode and
     * toString, which differs from the field declaration order.
     */
    public NavigationMenuTheme(Padding headingPadding, int headingTextColor, int headingBackgroundColor, int linkBackgroundColor, int linkColor, int linkSelectedColor, int linkSecondaryColor, int footerTextColor, float linkTextSize, float linkSecondaryTextSize, Padding linkContainerPaddingIfIconVisible, Padding linkContainerPaddingIfIconNotVisible) {
        Intrinsics.checkNotNullParameter(headingPadding, "headingPadding");
        Intrinsics.checkNotNullParameter(linkContainerPaddingIfIconVisible, "linkContainerPaddingIfIconVisible");
        Intrinsics.checkNotNullParameter(linkContainerPaddingIfIconNotVisible, "linkContainerPaddingIfIconNotVisible");
        this.headingPadding = headingPadding;
        this.headingTextColor = headingTextColor;
        this.headingBackgroundColor = headingBackgroundColor;
        this.linkBackgroundColor = linkBackgroundColor;
        this.linkColor = linkColor;
        this.linkSelectedColor = linkSelectedColor;
        this.linkSecondaryColor = linkSecondaryColor;
        this.footerTextColor = footerTextColor;
        this.linkTextSize = linkTextSize;
        this.linkSecondaryTextSize = linkSecondaryTextSize;
        this.linkContainerPaddingIfIconVisible = linkContainerPaddingIfIconVisible;
        this.linkContainerPaddingIfIconNotVisible = linkContainerPaddingIfIconNotVisible;
    }

    /**
     * Checks fields in constructor order and returns false at the first mismatch, so null or an
     * object of any other class is never equal.
     */
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof NavigationMenuTheme)) {
            return false;
        }
        NavigationMenuTheme navigationMenuTheme = (NavigationMenuTheme) obj;
        // Paddings compare through Padding.equals, side by side.
        if (!Intrinsics.areEqual(this.headingPadding, navigationMenuTheme.headingPadding)) {
            return false;
        }
        if (this.headingTextColor != navigationMenuTheme.headingTextColor) {
            return false;
        }
        if (this.headingBackgroundColor != navigationMenuTheme.headingBackgroundColor) {
            return false;
        }
        if (this.linkBackgroundColor != navigationMenuTheme.linkBackgroundColor) {
            return false;
        }
        if (this.linkColor != navigationMenuTheme.linkColor) {
            return false;
        }
        if (this.linkSelectedColor != navigationMenuTheme.linkSelectedColor) {
            return false;
        }
        if (this.linkSecondaryColor != navigationMenuTheme.linkSecondaryColor) {
            return false;
        }
        if (this.footerTextColor != navigationMenuTheme.footerTextColor) {
            return false;
        }
        // Float.compare treats NaN as equal to itself and separates 0.0f from -0.0f, in line with
        // Float.hashCode, so equal themes hash alike.
        if (Float.compare(this.linkTextSize, navigationMenuTheme.linkTextSize) != 0) {
            return false;
        }
        if (Float.compare(this.linkSecondaryTextSize, navigationMenuTheme.linkSecondaryTextSize) != 0) {
            return false;
        }
        if (!Intrinsics.areEqual(this.linkContainerPaddingIfIconVisible, navigationMenuTheme.linkContainerPaddingIfIconVisible)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.linkContainerPaddingIfIconNotVisible, navigationMenuTheme.linkContainerPaddingIfIconNotVisible)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // Folds all twelve fields as h = h*31 + next in constructor order. For example, with every
        // field's hash 0 except footerTextColor = 1, the result is 31^4 = 923521, since four
        // fields follow it.
        return this.linkContainerPaddingIfIconNotVisible.hashCode() + ((this.linkContainerPaddingIfIconVisible.hashCode() + ((Float.hashCode(this.linkSecondaryTextSize) + ((Float.hashCode(this.linkTextSize) + (((((((this.headingPadding.hashCode() * 31 + Integer.hashCode(this.headingTextColor)) * 31 + Integer.hashCode(this.headingBackgroundColor)) * 31 + Integer.hashCode(this.linkBackgroundColor)) * 31 + Integer.hashCode(this.linkColor)) * 31 + Integer.hashCode(this.linkSelectedColor)) * 31 + Integer.hashCode(this.linkSecondaryColor)) * 31 + Integer.hashCode(this.footerTextColor)) * 31) * 31)) * 31)) * 31);
    }

    public final String toString() {
        // Prints fields in constructor order, with each Padding in its own Padding(top=...,
        // end=..., bottom=..., start=...) form.
        return "NavigationMenuTheme(headingPadding=" + this.headingPadding + ", headingTextColor=" + this.headingTextColor + ", headingBackgroundColor=" + this.headingBackgroundColor + ", linkBackgroundColor=" + this.linkBackgroundColor + ", linkColor=" + this.linkColor + ", linkSelectedColor=" + this.linkSelectedColor + ", linkSecondaryColor=" + this.linkSecondaryColor + ", footerTextColor=" + this.footerTextColor + ", linkTextSize=" + this.linkTextSize + ", linkSecondaryTextSize=" + this.linkSecondaryTextSize + ", linkContainerPaddingIfIconVisible=" + this.linkContainerPaddingIfIconVisible + ", linkContainerPaddingIfIconNotVisible=" + this.linkContainerPaddingIfIconNotVisible + ")";
    }
}
