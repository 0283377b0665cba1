/*
 * Pairs a footer model with its FooterTheme as a value object: equals, hashCode and toString all
 * use both fields.
 */
package app.binding;

import app.api.VersionModel;
import kotlin.jvm.internal.Intrinsics;

public final class ThemedMenuFooter {

    public final VersionModel menuFooter;
    public final FooterTheme theme;


    public ThemedMenuFooter(VersionModel menuFooter, FooterTheme theme) {
        this.menuFooter = menuFooter;
        this.theme = theme;
        return;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (!(o instanceof ThemedMenuFooter)) {
            return false;
        }

        ThemedMenuFooter other = (ThemedMenuFooter) o;
        // Fields are compared with null-aware equality, footer first, then theme.
        if (!Intrinsics.areEqual(this.menuFooter, other.menuFooter)) {
            return false;

        } else if (!Intrinsics.areEqual(this.theme, other.theme)) {
            return false;
        }

        return true;
    }

    @Override
    public String toString() {
        return "ThemedMenuFooter(menuFooter=" + this.menuFooter + ", theme=" + this.theme + ")";
    }

    @Override
    public int hashCode() {
        // Combines as 31 times the footer hash plus the theme hash, so equal pairs hash equally;
        // both fields must be non-null here.
        return this.theme.hashCode() + (this.menuFooter.hashCode() * 31);
    }
}
