/*
 * Holds the colours, text sizes and paddings of a menu's headings, links and footer. They are
 * built either from app resources alone or from a JSON node layered over those resource values.
 * fromJson first builds the full resource-based theme and then replaces single values with what
 * the node supplies, so both paths share one set of defaults. Factory only forwards to the
 * Companion builders, and instances are immutable values compared over all twelve fields.
 */
package app.theme;

import app.browser.AppUtils;

import app.resources.ResourceProvider;

import com.fasterxml.jackson.databind.JsonNode;
import com.morganstanleysample.app.R;

import kotlin.jvm.internal.Intrinsics;

public final class CommonMenuTheme {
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
     * Parameters follow the order that equals, hashCode and toString use, which differs from the
     * field declaration order.
     */
    public CommonMenuTheme(Padding padding, int headingTextColor, int headingBackgroundColor, int linkBackgroundColor, int linkColor, int linkSelectedColor, int linkSecondaryColor, int footerTextColor, float linkTextSize, float linkSecondaryTextSize, Padding linkContainerPaddingIfIconVisible, Padding linkContainerPaddingIfIconNotVisible) {
        Intrinsics.checkNotNullParameter(linkContainerPaddingIfIconVisible, "linkContainerPaddingIfIconVisible");
        Intrinsics.checkNotNullParameter(linkContainerPaddingIfIconNotVisible, "linkContainerPaddingIfIconNotVisible");
        this.headingPadding = padding;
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

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CommonMenuTheme)) {
            return false;
        }
        CommonMenuTheme commonMenuTheme = (CommonMenuTheme) obj;
        if (!Intrinsics.areEqual(this.headingPadding, commonMenuTheme.headingPadding)) {
            return false;
        }
        if (this.headingTextColor != commonMenuTheme.headingTextColor) {
            return false;
        }
        if (this.headingBackgroundColor != commonMenuTheme.headingBackgroundColor) {
            return false;
        }
        if (this.linkBackgroundColor != commonMenuTheme.linkBackgroundColor) {
            return false;
        }
        if (this.linkColor != commonMenuTheme.linkColor) {
            return false;
        }
        if (this.linkSelectedColor != commonMenuTheme.linkSelectedColor) {
            return false;
        }
        if (this.linkSecondaryColor != commonMenuTheme.linkSecondaryColor) {
            return false;
        }
        if (this.footerTextColor != commonMenuTheme.footerTextColor) {
            return false;
        }
        // Float.compare treats NaN as equal to itself and separates 0.0f from -0.0f, matching
        // Float.hashCode, so equal themes hash alike.
        if (Float.compare(this.linkTextSize, commonMenuTheme.linkTextSize) != 0) {
            return false;
        }
        if (Float.compare(this.linkSecondaryTextSize, commonMenuTheme.linkSecondaryTextSize) != 0) {
            return false;
        }
        if (!Intrinsics.areEqual(this.linkContainerPaddingIfIconVisible, commonMenuTheme.linkContainerPaddingIfIconVisible)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.linkContainerPaddingIfIconNotVisible, commonMenuTheme.linkContainerPaddingIfIconNotVisible)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // Folds all twelve fields as h = h*31 + next in constructor order, using each Padding's
        // own hashCode and Float.hashCode for the two text sizes.
        return this.linkContainerPaddingIfIconNotVisible.hashCode() + ((this.linkContainerPaddingIfIconVisible.hashCode() + ((Float.hashCode(this.linkSecondaryTextSize) + ((Float.hashCode(this.linkTextSize) + (((((((this.headingPadding.hashCode() * 31 + Integer.hashCode(this.headingTextColor)) * 31 + Integer.hashCode(this.headingBackgroundColor)) * 31 + Integer.hashCode(this.linkBackgroundColor)) * 31 + Integer.hashCode(this.linkColor)) * 31 + Integer.hashCode(this.linkSelectedColor)) * 31 + Integer.hashCode(this.linkSecondaryColor)) * 31 + Integer.hashCode(this.footerTextColor)) * 31) * 31)) * 31)) * 31);
    }

    public final String toString() {
        return "CommonMenuTheme(headingPadding=" + this.headingPadding + ", headingTextColor=" + this.headingTextColor + ", headingBackgroundColor=" + this.headingBackgroundColor + ", linkBackgroundColor=" + this.linkBackgroundColor + ", linkColor=" + this.linkColor + ", linkSelectedColor=" + this.linkSelectedColor + ", linkSecondaryColor=" + this.linkSecondaryColor + ", footerTextColor=" + this.footerTextColor + ", linkTextSize=" + this.linkTextSize + ", linkSecondaryTextSize=" + this.linkSecondaryTextSize + ", linkContainerPaddingIfIconVisible=" + this.linkContainerPaddingIfIconVisible + ", linkContainerPaddingIfIconNotVisible=" + this.linkContainerPaddingIfIconNotVisible + ")";
    }

    /**
     * The builders under the names the site config parser calls them by.
     */
    public static final class Factory {
        /**
         * Same as Companion.fromResources; the result depends only on resource values and the base
         * font size.
         */
        public static CommonMenuTheme createDefault(ResourceProvider resourceProvider, int baseFontSize) {
            return Companion.fromResources(resourceProvider, baseFontSize);
        }

        /**
         * Same as Companion.fromJson; node must be non-null because fromJson calls get on it
         * directly.
         */
        public static CommonMenuTheme createFromJson(ResourceProvider resourceProvider, JsonNode node, int baseFontSize) {
            return Companion.fromJson(resourceProvider, node, baseFontSize);
        }
    }

    public static final class Companion {
        public static CommonMenuTheme fromResources(ResourceProvider resourceProvider, int baseFontSize) {
            Intrinsics.checkNotNullParameter(resourceProvider, "resourceProvider");
            // The dimension is truncated to an int once and reused for three sides of the heading
            // padding.
            int horizontalPadding = (int) resourceProvider.getDimension(R.dimen.navListItemTextHorizontalPadding);
            // Arguments are top, end, bottom, start: the top is fixed at 36, while end, bottom and
            // start all take the horizontal list-item padding.
            Padding headingPadding = new Padding(36, horizontalPadding, horizontalPadding, horizontalPadding);
            int headingTextColor = resourceProvider.getColor(R.color.defaultNavmenuTextColor);
            int headingBackgroundColor = resourceProvider.getColor(R.color.defaultNavmenuBackgroundColor);
            // Heading and link backgrounds read the same colour resource, so by default they
            // match; fromJson can set them apart with separate keys.
            int linkBackgroundColor = resourceProvider.getColor(R.color.defaultNavmenuBackgroundColor);
            int linkColor = resourceProvider.getColor(R.color.defaultNavmenuLinkColor);
            int linkSelectedColor = resourceProvider.getColor(R.color.defaultNavmenuLinkSelectedColor);
            int linkSecondaryColor = resourceProvider.getColor(R.color.defaultNavmenuSecondaryTextColor);
            float fontSize = baseFontSize;
            float linkTextSize = resourceProvider.scaleTextSize(fontSize);
            // The secondary size is three quarters of the base before scaling, e.g. baseFontSize
            // 16 scales 16 for links and 12 for secondary text.
            float linkSecondaryTextSize = resourceProvider.scaleTextSize(fontSize * 0.75F);
            Float halfStandard = Float.valueOf(resourceProvider.getDimension(R.dimen.halfStandard));
            // Each side goes through Padding's Float constructor, which truncates the dimension to
            // an int, e.g. 7.5 becomes 7.
            Padding paddingIfIconVisible = new Padding(halfStandard, halfStandard, halfStandard, halfStandard);
            float halfStandardPadding = resourceProvider.getDimension(R.dimen.halfStandard);
            // Without an icon, the start side uses the list-item horizontal padding instead of
            // halfStandard, while top, end and bottom keep halfStandard.
            Padding paddingIfIconNotVisible = new Padding(Float.valueOf(halfStandardPadding), Float.valueOf(halfStandardPadding), Float.valueOf(halfStandardPadding), Float.valueOf(resourceProvider.getDimension(R.dimen.navListItemTextHorizontalPadding)));
            // The footer reuses the heading text colour resource.
            int footerTextColor = resourceProvider.getColor(R.color.defaultNavmenuTextColor);
            return new CommonMenuTheme(headingPadding, headingTextColor, headingBackgroundColor, linkBackgroundColor, linkColor, linkSelectedColor, linkSecondaryColor, footerTextColor, linkTextSize, linkSecondaryTextSize, paddingIfIconVisible, paddingIfIconNotVisible);
        }

        // Values missing from the JSON node fall back to the resource defaults.
        public static CommonMenuTheme fromJson(ResourceProvider resourceProvider, JsonNode node, int baseFontSize) {
            // Defaults are built in full first, so every resource lookup runs even when the node
            // overrides a value.
            CommonMenuTheme defaults = fromResources(resourceProvider, baseFontSize);
            JsonNode paddingNode = node.get("standard_padding");
            Padding defaultPadding = defaults.headingPadding;
            // Only the heading top is read from standard_padding, parsed against the base font
            // size; end, bottom and start keep their resource values.
            int top = AppUtils.parseDimension(paddingNode, defaultPadding.top, baseFontSize);
            Padding headingPadding = new Padding(top, defaultPadding.end, defaultPadding.bottom, defaultPadding.start);
            int headingTextColor = AppUtils.parseColor(node.get("navmenu_text_color"), defaults.headingTextColor);
            int headingBackgroundColor = AppUtils.parseColor(node.get("navmenu_background_color"), defaults.headingBackgroundColor);
            // The list background has its own key, separate from the heading's
            // navmenu_background_color.
            int linkBackgroundColor = AppUtils.parseColor(node.get("navmenu_list_background_color"), defaults.linkBackgroundColor);
            int linkColor = AppUtils.parseColor(node.get("navmenu_link_color"), defaults.linkColor);
            int linkSelectedColor = AppUtils.parseColor(node.get("navmenu_link_selected_color"), defaults.linkSelectedColor);
            int linkSecondaryColor = AppUtils.parseColor(node.get("navmenu_secondary_text_color"), defaults.linkSecondaryColor);
            float fontSize = baseFontSize;
            // Text sizes are not read from the node; they are computed the same way as in
            // fromResources.
            float linkTextSize = resourceProvider.scaleTextSize(fontSize);
            float linkSecondaryTextSize = resourceProvider.scaleTextSize(fontSize * 0.75F);
            // Both link container paddings are taken unchanged from the defaults, and the node has
            // no key for them here.
            Padding paddingIfIconVisible = defaults.linkContainerPaddingIfIconVisible;
            Padding paddingIfIconNotVisible = defaults.linkContainerPaddingIfIconNotVisible;
            int footerTextColor = AppUtils.parseColor(node.get("navmenu_footer_text_color"), defaults.footerTextColor);
            return new CommonMenuTheme(headingPadding, headingTextColor, headingBackgroundColor, linkBackgroundColor, linkColor, linkSelectedColor, linkSecondaryColor, footerTextColor, linkTextSize, linkSecondaryTextSize, paddingIfIconVisible, paddingIfIconNotVisible);
        }
    }
}
