/*
 * Maps a navigation menu response to its list of sections; NavigationMenuViewModel uses it for
 * sectionsLiveData.
 */
package app.binding;

import app.api.NavigationMenuApiResponse;
import app.api.NavigationMenuSection;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import java.util.List;

public final class MenuSectionsSelector extends Lambda<List<NavigationMenuSection>> implements Function1<NavigationMenuApiResponse, List<NavigationMenuSection>> {
    public static final MenuSectionsSelector SELECTOR = new MenuSectionsSelector(1);

    public MenuSectionsSelector(int i) {
        super(i);
    }

    @Override
    public final List<NavigationMenuSection> invoke(NavigationMenuApiResponse navigationMenuApiResponse) {
        NavigationMenuApiResponse navigationMenuItem = navigationMenuApiResponse;
        List list = null;
        // A null response leaves list null and is handled like a response without sections.
        if (navigationMenuItem != null) {
            list = navigationMenuItem.menuSections;
        }
        List list2 = list;
        // Both a null response and null sections give an empty list, so consumers always receive a
        // non-null list they can iterate.
        List<NavigationMenuSection> result = list2 == null ? CollectionsKt.emptyList() : list2;
        return result;
    }
}
