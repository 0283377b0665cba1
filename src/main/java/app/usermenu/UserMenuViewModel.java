package app.usermenu;

import aa.n2_2;
import aa.w0_2;

import androidx.lifecycle.ViewModel;

import app.api.MenuLink;
import api.MenuSection;
import api.UserMenu;
import app.binding.MenuFooterViewModel;
import resources.ResourceProvider;
import theme.MenuStyle;

import com.morganstanleysample.app.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Builds items, the row list that UserMenuViewBinder shows, from the menu's sections, the optional
 * header and the optional close row.
 */
public final class UserMenuViewModel extends ViewModel {
    public final ArrayList items;
    public final String description;

    public UserMenuViewModel(ResourceProvider resourceProvider, UserMenu menu, MenuStyle theme, boolean showCloseButton, q9.l_2<MenuLink, g9.l_2> onLinkClick, q9.a_2<g9.l_2> onCloseClick, MenuFooterViewModel headerItem) {
        super();
        // These fields are set before the loops because the constructor reads theme, menu,
        // showCloseButton, resourceProvider and headerItem back from them.
        this.resourceProvider = resourceProvider;
        this.menu = menu;
        this.theme = theme;
        this.showCloseButton = showCloseButton;
        this.onLinkClick = onLinkClick;
        this.onCloseClick = onCloseClick;
        this.headerItem = headerItem;
        this.description = menu.title;
        Iterable<MenuSection> sections = menu.sections;
        ArrayList list = new ArrayList<>();
        List emptyList = h9.p_2.d;

        for (MenuSection section : sections) {
            String title = (String) n2_2.a(section.title);
            MenuStyle sectionTheme = this.theme;
            UserMenuHeadingViewModel heading;
            if (title != null) {
                heading = new UserMenuHeadingViewModel(title, sectionTheme);
            } else {
                heading = null;
            }

            List headingItems = emptyList;
            if (heading != null) {
                headingItems = w0_2.w(heading);
            }

            Collection headingCollection = (Collection) headingItems;
            Iterable<MenuLink> links = section.links;
            ArrayList linkItems = new ArrayList<>(h9.i_2.S(links));
            int index = 0;

            for (Object item : links) {
                int nextIndex = index + 1;
                // index turns negative only if the link count wraps past Integer.MAX_VALUE, and
                // the loop never goes on with a negative index.
                if (index < 0) {
                    w0_2.F();
                    throw null;
                }

                MenuLink link = (MenuLink) item;
                // Only the first link of a section without a title gets the heading space
                boolean isHeaderVisible;
                if (index == 0) {
                    String sectionTitle = section.title;
                    // This is based on the raw section.title, separately from whether a heading
                    // row was built above.
                    isHeaderVisible = sectionTitle == null || y9.j_2.W(sectionTitle);
                } else {
                    isHeaderVisible = false;
                }

                linkItems.add(new UserMenuSectionLinkViewModel(link, sectionTheme, isHeaderVisible, new UserMenuDismissAction(this, link)));
                index = nextIndex;
            }

            h9.k_2.T(h9.n_2.d0(linkItems, headingCollection), list);
        }

        if (this.showCloseButton) {
            String closeMenuTitle = this.menu.closeMenuTitle;
            // Only a null closeMenuTitle falls back to the close_menu string; an empty title is
            // used as given.
            String closeTitle = closeMenuTitle == null ? this.resourceProvider.getString(R.string.close_menu) : closeMenuTitle;
            list = h9.n_2.e0(list, new CloseUserMenuViewModel(closeTitle, this.onCloseClick));
        }

        ViewModel header = this.headerItem;
        // When headerItem is null, the shared empty list takes its place.
        this.items = h9.n_2.d0((Iterable) (header != null ? w0_2.w(header) : emptyList), list);
    }

    public final ResourceProvider resourceProvider;
    public final UserMenu menu;
    public final MenuStyle theme;
    public final boolean showCloseButton;
    public final q9.l_2<MenuLink, g9.l_2> onLinkClick;
    public final q9.a_2<g9.l_2> onCloseClick;
    public final ViewModel headerItem;
}
