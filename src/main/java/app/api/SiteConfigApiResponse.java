/*
 * Holds a parsed site configuration: the theme, an optional top navigation bar image URL,
 * navigation entries keyed by name, and whether the site home shows the top bar. The fields are
 * final, but the map is stored exactly as received. equals, hashCode and toString cover all four
 * values.
 */
package app.api;

import java.util.Map;

import app.navigation.NavigationEntry;
import app.theme.SiteTheme;
import kotlin.jvm.internal.Intrinsics;

public final class SiteConfigApiResponse {
    public final Map<String, NavigationEntry> navigationGroupLinks;
    public final boolean siteHomeHasTopNavBar;
    public final SiteTheme siteTheme;
    public final String topNavBarImageUrl;

    /**
     * siteTheme and navigationGroupLinks must be non-null because hashCode calls them directly;
     * topNavBarImageUrl may be null.
     */
    public SiteConfigApiResponse(SiteTheme siteTheme, String topNavBarImageUrl, Map<String, ? extends NavigationEntry> navigationGroupLinks, boolean siteHomeHasTopNavBar) {
        this.siteTheme = siteTheme;
        this.topNavBarImageUrl = topNavBarImageUrl;
        // The unchecked cast narrows only the declared value type; the same map object is kept.
        this.navigationGroupLinks = (Map<String, NavigationEntry>) navigationGroupLinks;
        this.siteHomeHasTopNavBar = siteHomeHasTopNavBar;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof SiteConfigApiResponse)) {
            return false;
        }
        SiteConfigApiResponse siteConfigApiResponse = (SiteConfigApiResponse) other;
        return Intrinsics.areEqual(this.siteTheme, siteConfigApiResponse.siteTheme) && Intrinsics.areEqual(this.topNavBarImageUrl, siteConfigApiResponse.topNavBarImageUrl) && Intrinsics.areEqual(this.navigationGroupLinks, siteConfigApiResponse.navigationGroupLinks) && this.siteHomeHasTopNavBar == siteConfigApiResponse.siteHomeHasTopNavBar;
    }

    @Override
    public final int hashCode() {
        int hashCode = this.siteTheme.hashCode();
        // Combines the values in constructor order with multiplier 31; a null URL adds 0, and the
        // flag adds 1231 when true or 1237 when false.
        return (((((hashCode * 31) + (this.topNavBarImageUrl == null ? 0 : this.topNavBarImageUrl.hashCode())) * 31) + this.navigationGroupLinks.hashCode()) * 31) + Boolean.hashCode(this.siteHomeHasTopNavBar);
    }

    @Override
    public final String toString() {
        return "SiteConfigApiResponse(siteTheme=" + this.siteTheme + ", topNavBarImageUrl=" + this.topNavBarImageUrl + ", navigationGroupLinks=" + this.navigationGroupLinks + ", siteHomeHasTopNavBar=" + this.siteHomeHasTopNavBar + ")";
    }
}
