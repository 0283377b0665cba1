/*
 * Gives code direct fields for the views of one user-menu link row, each found once and handed to
 * the constructor, so no view is looked up by id again; getRoot returns the outer row that the
 * other views sit in.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * The views of user_menu_section_link_view_model, one link of the user menu: the row, the space
 * above it, its container, icon, and title and subtitle texts.
 */
public final class UserMenuSectionLinkViewModelBinding implements ViewBinding {

    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final LinearLayout navMenuTextContainer;

    @NonNull
    public final TextView userMenuSectionLinkSubtitle;

    /**
     * The link's title text, which the constructor takes as its title argument.
     */
    @NonNull
    public final TextView userMenuSectionLinkLabel;

    @NonNull
    public final LinearLayout userMenuSectionLinkContainer;

    @NonNull
    public final View userMenuSectionLinkHeadingSpace;

    @NonNull
    public final ImageView userMenuSectionLinkIcon;

    /**
     * The arguments come in a different order from the fields, with subtitle before title, so a
     * caller must pass them in exactly this order.
     */
    public UserMenuSectionLinkViewModelBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout navMenuTextContainer, @NonNull TextView subtitle, @NonNull TextView title, @NonNull LinearLayout container, @NonNull View headingSpace, @NonNull ImageView icon) {
        this.rootView = rootView;
        this.navMenuTextContainer = navMenuTextContainer;
        this.userMenuSectionLinkSubtitle = subtitle;
        this.userMenuSectionLinkLabel = title;
        this.userMenuSectionLinkContainer = container;
        this.userMenuSectionLinkHeadingSpace = headingSpace;
        this.userMenuSectionLinkIcon = icon;
    }

    @Override
    @NonNull
    public final View getRoot() {
        // ViewBinding's root: the outermost view of the row.
        return this.rootView;
    }
}
