/*
 * Holds the five views of one drawer menu link so callers reach them as fields rather than by
 * lookup; the constructor fills each field from its argument, and getRoot hands back the row.
 */
package ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * The views of navigation_menu_link_view_model2, one drawer menu link: the row, its icon and its
 * title and subtitle texts.
 */
public final class NavigationMenuLinkBinding implements ViewBinding {

    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final ImageView menuLinkIcon;

    @NonNull
    public final LinearLayout navMenuTextContainer;

    @NonNull
    public final TextView navmenuItemSubtitle;

    @NonNull
    public final TextView navmenuItemTitle;

    /**
     * The subtitle comes fourth and the title fifth. A caller that passes them positionally must
     * keep this order, or each text lands in the other's view.
     */
    public NavigationMenuLinkBinding(@NonNull LinearLayout rootView, @NonNull ImageView menuLinkIcon, @NonNull LinearLayout navMenuTextContainer, @NonNull TextView navmenuItemSubtitle, @NonNull TextView navmenuItemTitle) {
        this.rootView = rootView;
        this.menuLinkIcon = menuLinkIcon;
        this.navMenuTextContainer = navMenuTextContainer;
        this.navmenuItemSubtitle = navmenuItemSubtitle;
        this.navmenuItemTitle = navmenuItemTitle;
    }

    @Override
    @NonNull
    public final View getRoot() {
        // This is the same LinearLayout as the rootView field, the row that holds the icon and
        // text container.
        return this.rootView;
    }
}
