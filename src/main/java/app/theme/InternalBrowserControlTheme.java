/*
 * Holds four button colours, a background colour and an icon style string for a set of browser
 * controls, as an immutable value with equality over all six fields. iconStyle may be null: equals
 * compares it null-safely, and hashCode counts a null style as 0.
 */
package app.theme;

import kotlin.jvm.internal.Intrinsics;

public final class InternalBrowserControlTheme {
    public final int backButtonColor;
    public final int backgroundColor;
    public final int externalButtonColor;
    public final int forwardButtonColor;
    public final String iconStyle;
    public final int refreshButtonColor;

    /**
     * Parameter order, not field declaration order, is the order that equals, hashCode and
     * toString use.
     */
    public InternalBrowserControlTheme(int backButtonColor, int forwardButtonColor, int externalButtonColor, int refreshButtonColor, int backgroundColor, String iconStyle) {
        this.backButtonColor = backButtonColor;
        this.forwardButtonColor = forwardButtonColor;
        this.externalButtonColor = externalButtonColor;
        this.refreshButtonColor = refreshButtonColor;
        this.backgroundColor = backgroundColor;
        this.iconStyle = iconStyle;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof InternalBrowserControlTheme)) {
            return false;
        }
        InternalBrowserControlTheme internalBrowserControlTheme = (InternalBrowserControlTheme) obj;
        if (this.backButtonColor != internalBrowserControlTheme.backButtonColor) {
            return false;
        }
        if (this.forwardButtonColor != internalBrowserControlTheme.forwardButtonColor) {
            return false;
        }
        if (this.externalButtonColor != internalBrowserControlTheme.externalButtonColor) {
            return false;
        }
        if (this.refreshButtonColor != internalBrowserControlTheme.refreshButtonColor) {
            return false;
        }
        if (this.backgroundColor != internalBrowserControlTheme.backgroundColor) {
            return false;
        }
        if (!Intrinsics.areEqual(this.iconStyle, internalBrowserControlTheme.iconStyle)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // The five colours fold as h = h*31 + next starting from backButtonColor. The result is
        // multiplied by 31 once more before the style's hash is added. For example,
        // backButtonColor 1 with all other colours 0 and a null style gives 31^5 = 28629151.
        int hashCombine = ((((Integer.hashCode(this.backButtonColor) * 31 + Integer.hashCode(this.forwardButtonColor)) * 31 + Integer.hashCode(this.externalButtonColor)) * 31 + Integer.hashCode(this.refreshButtonColor)) * 31 + Integer.hashCode(this.backgroundColor)) * 31;
        String str = this.iconStyle;
        return hashCombine + (str == null ? 0 : str.hashCode());
    }

    public final String toString() {
        // Produces text such as InternalBrowserControlTheme(backButtonColor=1, ...,
        // iconStyle=null) for a null style.
        StringBuilder sb = new StringBuilder("InternalBrowserControlTheme(backButtonColor=");
        sb.append(this.backButtonColor);
        sb.append(", forwardButtonColor=");
        sb.append(this.forwardButtonColor);
        sb.append(", externalButtonColor=");
        sb.append(this.externalButtonColor);
        sb.append(", refreshButtonColor=");
        sb.append(this.refreshButtonColor);
        sb.append(", backgroundColor=");
        sb.append(this.backgroundColor);
        sb.append(", iconStyle=");
        sb.append(this.iconStyle);
        sb.append(")");
        return sb.toString();
    }
}
