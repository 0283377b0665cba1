/*
 * Holds a parsed navigation menu: title, icon URL, sections, search input, footer and open/close
 * labels. links and version point to the same sections list and footer object, so they always
 * match menuSections and menuFooter. equals, hashCode and toString use only the seven constructor
 * values, which also covers the two aliases.
 */
package app.api;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class NavigationMenuApiResponse {
    public final String closeLabel;
    public final String iconUrl;
    public final VersionModel menuFooter;
    public final List<NavigationMenuSection> menuSections;
    public final String openLabel;
    public final MenuSearchInput searchInput;
    public final String title;

    /** The sections and the footer under the names the user menu reads. */
    public final List<NavigationMenuSection> links;
    public final VersionModel version;

    /**
     * title and menuSections must be non-null because hashCode calls hashCode on both without a
     * check; the other values may be null.
     */
    public NavigationMenuApiResponse(String title, String iconUrl, List<NavigationMenuSection> menuSections, MenuSearchInput searchInput, VersionModel menuFooter, String openLabel, String closeLabel) {
        this.title = title;
        this.iconUrl = iconUrl;
        this.menuSections = menuSections;
        this.searchInput = searchInput;
        this.menuFooter = menuFooter;
        this.openLabel = openLabel;
        this.closeLabel = closeLabel;
        // links and version are assigned from the same arguments without copying, so a change to
        // the list through either field shows in both.
        this.links = menuSections;
        this.version = menuFooter;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof NavigationMenuApiResponse)) {
            return false;
        }
        NavigationMenuApiResponse navigationMenuApiResponse = (NavigationMenuApiResponse) other;
        return Intrinsics.areEqual(this.title, navigationMenuApiResponse.title) && Intrinsics.areEqual(this.iconUrl, navigationMenuApiResponse.iconUrl) && Intrinsics.areEqual(this.menuSections, navigationMenuApiResponse.menuSections) && Intrinsics.areEqual(this.searchInput, navigationMenuApiResponse.searchInput) && Intrinsics.areEqual(this.menuFooter, navigationMenuApiResponse.menuFooter) && Intrinsics.areEqual(this.openLabel, navigationMenuApiResponse.openLabel) && Intrinsics.areEqual(this.closeLabel, navigationMenuApiResponse.closeLabel);
    }

    @Override
    public final int hashCode() {
        // Combines the fields in constructor order with multiplier 31, and each null optional adds
        // 0. links and version are left out because they repeat menuSections and menuFooter.
        return (((((((((((this.title.hashCode() * 31) + (this.iconUrl == null ? 0 : this.iconUrl.hashCode())) * 31) + this.menuSections.hashCode()) * 31) + (this.searchInput == null ? 0 : this.searchInput.hashCode())) * 31) + (this.menuFooter == null ? 0 : this.menuFooter.hashCode())) * 31) + (this.openLabel == null ? 0 : this.openLabel.hashCode())) * 31) + (this.closeLabel != null ? this.closeLabel.hashCode() : 0);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("NavigationMenuApiResponse(title=").append(this.title).append(", iconUrl=").append(this.iconUrl).append(", menuSections=").append(this.menuSections).append(", searchInput=").append(this.searchInput).append(", menuFooter=").append(this.menuFooter).append(", openLabel=").append(this.openLabel).append(", closeLabel=");
        sb.append(this.closeLabel).append(")");
        return sb.toString();
    }
}
