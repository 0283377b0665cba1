package theme;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;

import app.resources.ResourceProvider;
import app.theme.CommonMenuTheme;
import app.theme.Padding;
import com.morganstanleysample.app.R;
import kotlin.jvm.internal.Intrinsics;

/**
 * The user menu's look: the popup's background, the section headings' colors and padding, and the
 * link rows' colors, text sizes and paddings (with and without an icon). The site theme holds one;
 * the user menu's binders read it.
 */
public final class Theme {
    /** The popup's background; it carries its colour, so backgroundTint stays null. */
    public final Drawable background;
    public final ColorStateList backgroundTint;
    /** Padding around the whole menu. */
    public final Padding menuPadding;
    /** Padding of a section heading. */
    public final Padding padding;
    public final int headingTextColor;
    /** Background of a section heading and of the space above a link. */
    public final int backgroundColor;
    /** Background of a link row. */
    public final int dividerColor;
    public final int textColor;
    public final int pressedTextColor;
    public final int subtitleColor;
    public final float labelTextSize;
    public final float subtitleTextSize;
    public final Padding paddingWithIcon;
    public final Padding paddingWithoutIcon;
    public final int footerTextColor;

    public Theme(Drawable background, Padding menuPadding, Padding headingPadding, int headingTextColor, int headingBackgroundColor, int linkBackgroundColor, int linkColor, int linkSelectedColor, int linkSecondaryColor, float linkTextSize, float linkSecondaryTextSize, Padding paddingIfIconVisible, Padding paddingIfIconNotVisible, int footerTextColor) {
        Intrinsics.checkNotNullParameter(background, "background");
        this.background = background;
        this.backgroundTint = null;
        this.menuPadding = menuPadding;
        this.padding = headingPadding;
        this.headingTextColor = headingTextColor;
        this.backgroundColor = headingBackgroundColor;
        this.dividerColor = linkBackgroundColor;
        this.textColor = linkColor;
        this.pressedTextColor = linkSelectedColor;
        this.subtitleColor = linkSecondaryColor;
        this.labelTextSize = linkTextSize;
        this.subtitleTextSize = linkSecondaryTextSize;
        this.paddingWithIcon = paddingIfIconVisible;
        this.paddingWithoutIcon = paddingIfIconNotVisible;
        this.footerTextColor = footerTextColor;
    }

    /**
     * Themes are equal when their colours, sizes and paddings are; the background drawable is
     * compared by identity.
     */
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Theme)) {
            return false;
        }
        Theme other = (Theme) obj;
        return this.background == other.background && Intrinsics.areEqual(this.menuPadding, other.menuPadding)
                && Intrinsics.areEqual(this.padding, other.padding) && this.headingTextColor == other.headingTextColor
                && this.backgroundColor == other.backgroundColor && this.dividerColor == other.dividerColor
                && this.textColor == other.textColor && this.pressedTextColor == other.pressedTextColor
                && this.subtitleColor == other.subtitleColor && this.labelTextSize == other.labelTextSize
                && this.subtitleTextSize == other.subtitleTextSize && Intrinsics.areEqual(this.paddingWithIcon, other.paddingWithIcon)
                && Intrinsics.areEqual(this.paddingWithoutIcon, other.paddingWithoutIcon) && this.footerTextColor == other.footerTextColor;
    }

    public final int hashCode() {
        int hash = System.identityHashCode(this.background);
        hash = hash * 31 + (this.padding == null ? 0 : this.padding.hashCode());
        hash = hash * 31 + this.headingTextColor;
        hash = hash * 31 + this.backgroundColor;
        hash = hash * 31 + this.dividerColor;
        hash = hash * 31 + this.textColor;
        hash = hash * 31 + this.pressedTextColor;
        hash = hash * 31 + this.subtitleColor;
        hash = hash * 31 + Float.hashCode(this.labelTextSize);
        hash = hash * 31 + Float.hashCode(this.subtitleTextSize);
        return hash * 31 + this.footerTextColor;
    }

    public final String toString() {
        return "Theme(padding=" + this.padding + ", headingTextColor=" + this.headingTextColor + ", backgroundColor="
                + this.backgroundColor + ", dividerColor=" + this.dividerColor + ", textColor=" + this.textColor
                + ", pressedTextColor=" + this.pressedTextColor + ", subtitleColor=" + this.subtitleColor + ")";
    }

    public static final class Factory {
        /**
         * The default user menu theme, from the app's resources: the default menu colours and
         * sizes at a base font size of 16, on a white background tinted with the menu background
         * colour, as the site config parser builds a themed one.
         */
        public static Theme createDefault(ResourceProvider resourceProvider) {
            Intrinsics.checkNotNullParameter(resourceProvider, "resourceProvider");
            CommonMenuTheme common = CommonMenuTheme.Companion.fromResources(resourceProvider, 16);
            Drawable background = resourceProvider.getDrawable();
            background.setColorFilter(new PorterDuffColorFilter(common.linkBackgroundColor, PorterDuff.Mode.MULTIPLY));
            int menuPadding = resourceProvider.getInteger(R.integer.menuPadding);
            return new Theme(background, new Padding(menuPadding, 4, menuPadding, 4), common.headingPadding,
                    common.headingTextColor, common.headingBackgroundColor, common.linkBackgroundColor, common.linkColor,
                    common.linkSelectedColor, common.linkSecondaryColor, common.linkTextSize, common.linkSecondaryTextSize,
                    common.linkContainerPaddingIfIconVisible, common.linkContainerPaddingIfIconNotVisible, common.footerTextColor);
        }
    }
}
