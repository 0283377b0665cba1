/*
 * Carries the value of a tab that should be reset. It is compared and hashed by that value alone.
 */
package app.bottomnav;

public final class ResetTab {
    public final int tabIndex;

    public ResetTab(int tabIndex) {
        // BottomTabViewModel and ResetTabFunction fill this with a menu item's id, so it holds
        // whatever numbering those ids use.
        this.tabIndex = tabIndex;
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (!(o instanceof ResetTab)) {
            return false;
        } else {
            ResetTab that = (ResetTab) o;
            return this.tabIndex == that.tabIndex;
        }
    }

    public int hashCode() {
        return Integer.hashCode(this.tabIndex);
    }

    public String toString() {
        return "ResetTab(tabIndex=" + this.tabIndex + ")";
    }

}
