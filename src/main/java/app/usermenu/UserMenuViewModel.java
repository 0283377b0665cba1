/*
 * Turns a UserMenuApiResponse into the flat, ordered list of row view models that the menu adapter
 * shows, building it once in the constructor. Each section yields an optional heading followed by
 * one link row per link. A close row is then appended when showCloseButton is set, and headerItem,
 * when given, is put at the front. UserMenuViewBinder reads items, theme and the title-based
 * description; the close row gets onCloseClick, and each link row gets a UserMenuDismissAction
 * holding this view model and its link.
 */
package app.usermenu;

import androidx.lifecycle.ViewModel;

import app.api.MenuLink;
import app.api.NavigationMenuSection;
import app.api.UserMenuApiResponse;
import app.binding.MenuFooterViewModel;
import app.resources.ResourceProvider;
import theme.Theme;

import com.morganstanleysample.app.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;

public final class UserMenuViewModel extends ViewModel {
    /**
     * Built once in the constructor and never rebuilt; it mixes header, heading, link and close
     * view models in display order.
     */
    public final List items;
    public final String description;

    public UserMenuViewModel(ResourceProvider resourceProvider, UserMenuApiResponse menu, Theme theme, boolean showCloseButton, Function1<MenuLink, Unit> onLinkClick, Function0<Unit> onCloseClick, MenuFooterViewModel headerItem) {
        super();
        this.resourceProvider = resourceProvider;
        this.menu = menu;
        this.theme = theme;
        this.showCloseButton = showCloseButton;
        this.onLinkClick = onLinkClick;
        this.onCloseClick = onCloseClick;
        this.headerItem = headerItem;
        this.description = menu.title;
        Iterable<NavigationMenuSection> sections = menu.sections;
        List list = new ArrayList<>();
        List emptyList = CollectionsKt.emptyList();

        for (NavigationMenuSection section : sections) {
            // Blank titles count as absent: a title made only of spaces yields no heading row, the
            // same as null.
            String title = section.title == null || StringsKt.isBlank(section.title) ? null : section.title;
            Theme sectionTheme = this.theme;
            UserMenuHeadingViewModel heading;
            if (title != null) {
                heading = new UserMenuHeadingViewModel(title, sectionTheme);
            } else {
                heading = null;
            }

            List headingItems = emptyList;
            if (heading != null) {
                headingItems = CollectionsKt.listOf(heading);
            }

            Collection headingCollection = (Collection) headingItems;
            Iterable<MenuLink> links = section.links;
            // The initial capacity is the link count when links is a Collection, and 10 otherwise.
            ArrayList linkItems = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(links, 10));
            int index = 0;

            for (Object item : links) {
                int nextIndex = index + 1;
                // index turns negative only after Integer.MAX_VALUE links; throwIndexOverflow
                // throws at that point, so no row is built with a negative position.
                if (index < 0) {
                    CollectionsKt.throwIndexOverflow();
                    throw null;
                }

                MenuLink link = (MenuLink) item;
                // Only the first link of a section without a title gets the heading space
                boolean isHeaderVisible;
                // Example: a section titled "Account" with links A and B gives heading, A(false),
                // B(false); an untitled section gives A(true), B(false).
                if (index == 0) {
                    String sectionTitle = section.title;
                    isHeaderVisible = sectionTitle == null || StringsKt.isBlank(sectionTitle);
                } else {
                    isHeaderVisible = false;
                }

                linkItems.add(new UserMenuSectionLinkViewModel(link, sectionTheme, isHeaderVisible, new UserMenuDismissAction(this, link)));
                index = nextIndex;
            }

            // Each section adds its heading row, if any, followed by its link rows.
            CollectionsKt.addAll(list, CollectionsKt.plus(headingCollection, linkItems));
        }

        if (this.showCloseButton) {
            String closeMenuTitle = this.menu.closeMenuTitle;
            // A null closeMenuTitle falls back to the close_menu string resource; an empty or
            // blank title is kept as given.
            String closeTitle = closeMenuTitle == null ? this.resourceProvider.getString(R.string.close_menu) : closeMenuTitle;
            list = CollectionsKt.plus(list, new CloseUserMenuViewModel(closeTitle, this.onCloseClick));
        }

        ViewModel header = this.headerItem;
        // headerItem goes ahead of every section, so with both a header and a close button the
        // order is header, sections, close.
        this.items = CollectionsKt.plus((Iterable) (header != null ? CollectionsKt.listOf(header) : emptyList), list);
    }

    public final ResourceProvider resourceProvider;
    public final UserMenuApiResponse menu;
    public final Theme theme;
    public final boolean showCloseButton;
    public final Function1<MenuLink, Unit> onLinkClick;
    public final Function0<Unit> onCloseClick;
    public final ViewModel headerItem;
}
