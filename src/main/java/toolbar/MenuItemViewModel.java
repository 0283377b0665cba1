package toolbar;

import app.bottomnav.BadgeState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

/**
 * One item of the toolbar menu: a title, an icon (a drawable, or an image URL with the drawable
 * as placeholder), a badge, the action run on a tap, and where the item shows. Items are compared
 * by value, so an equal configuration does not rebuild the menu.
 */
public final class MenuItemViewModel {
    public final String title;
    public final Icon icon;
    public final BadgeState badgeState;
    public final Function0<Unit> onClick;
    public final DisplayMode showAsAction;

    /**
     * An item always shown as an icon in the toolbar.
     */
    public MenuItemViewModel(String title, Icon icon, BadgeState badgeState, Function0<Unit> onClick) {
        this(title, icon, badgeState, onClick, DisplayMode.ICON);
    }

    public MenuItemViewModel(String title, Icon icon, BadgeState badgeState, Function0<Unit> onClick, DisplayMode showAsAction) {
        Intrinsics.checkNotNullParameter(icon, "icon");
        Intrinsics.checkNotNullParameter(badgeState, "badgeState");
        Intrinsics.checkNotNullParameter(onClick, "onClick");
        Intrinsics.checkNotNullParameter(showAsAction, "showAsAction");
        this.title = title;
        this.icon = icon;
        this.badgeState = badgeState;
        this.onClick = onClick;
        this.showAsAction = showAsAction;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MenuItemViewModel)) {
            return false;
        }
        MenuItemViewModel other = (MenuItemViewModel) obj;
        return Intrinsics.areEqual(this.title, other.title) && this.icon.equals(other.icon)
                && this.badgeState.equals(other.badgeState) && this.onClick.equals(other.onClick)
                && this.showAsAction == other.showAsAction;
    }

    public final int hashCode() {
        int hash = this.title == null ? 0 : this.title.hashCode();
        hash = hash * 31 + this.icon.hashCode();
        hash = hash * 31 + this.badgeState.hashCode();
        hash = hash * 31 + this.onClick.hashCode();
        return hash * 31 + this.showAsAction.hashCode();
    }

    public final String toString() {
        return "MenuItemViewModel(title=" + this.title + ", icon=" + this.icon + ", badgeState=" + this.badgeState
                + ", showAsAction=" + this.showAsAction + ")";
    }

    /**
     * Where the item shows, in the order of the toolbar's flags: always as an icon, if there is
     * room, or only in the overflow menu.
     */
    public enum DisplayMode {
        ICON,
        IF_ROOM,
        NEVER
    }

    /**
     * The item's drawable, and an image URL that replaces it once loaded (for example the user's
     * avatar); imageUrl may be null.
     */
    public static final class Icon {
        public final int iconResId;
        public final String imageUrl;

        public Icon(int iconResId, String imageUrl) {
            this.iconResId = iconResId;
            this.imageUrl = imageUrl;
        }

        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof Icon)) {
                return false;
            }
            Icon other = (Icon) obj;
            return this.iconResId == other.iconResId && Intrinsics.areEqual(this.imageUrl, other.imageUrl);
        }

        public final int hashCode() {
            return Integer.hashCode(this.iconResId) * 31 + (this.imageUrl == null ? 0 : this.imageUrl.hashCode());
        }

        public final String toString() {
            return "Icon(iconResId=" + this.iconResId + ", imageUrl=" + this.imageUrl + ")";
        }
    }
}
