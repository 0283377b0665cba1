/*
 * Pairs two drawable resource ids for a navigation icon, one for the normal state and one for the
 * selected state. Equality and hashing use both ids.
 */
package app.bottomnav;

public final class IconConfig {
    public final int activeIcon;
    public final int defaultIcon;

    /**
     * The constructor takes the default icon first, although the fields are declared with active
     * first. Callers such as NavIconConfigs rely on this argument order.
     */
    public IconConfig(int defaultIcon, int activeIcon) {
        this.defaultIcon = defaultIcon;
        this.activeIcon = activeIcon;
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (!(o instanceof IconConfig)) {
            return false;
        } else {
            IconConfig that = (IconConfig) o;
            if (this.defaultIcon != that.defaultIcon) {
                return false;
            } else {
                return this.activeIcon == that.activeIcon;
            }
        }
    }

    public int hashCode() {
        int result = Integer.hashCode(this.defaultIcon);
        // For example, default 1 and active 2 give 2 + 1 * 31 = 33.
        return Integer.hashCode(this.activeIcon) + result * 31;
    }

    public String toString() {
        return "IconConfig(default=" + this.defaultIcon + ", active=" + this.activeIcon + ")";
    }

}
