/*
 * Maps a navigation menu response to its search input; NavigationMenuViewModel uses it as the
 * selector for footerLiveData.
 */
package app.binding;

import app.api.NavigationMenuApiResponse;
import app.api.MenuSearchInput;
import app.api.VersionModel;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class MenuFooterSelector extends Lambda<MenuSearchInput> implements Function1<NavigationMenuApiResponse, MenuSearchInput> {
    /**
     * Shared instance; the arity 1 given to Lambda matches the single argument of invoke.
     */
    public static final MenuFooterSelector SELECTOR = new MenuFooterSelector(1);

    public MenuFooterSelector(int i) {
        super(i);
    }

    @Override
    public final MenuSearchInput invoke(NavigationMenuApiResponse navigationMenuApiResponse) {
        NavigationMenuApiResponse navigationMenuItem = navigationMenuApiResponse;
        // A null response yields null instead of throwing, so a null upstream value maps to null.
        MenuSearchInput versionModel = navigationMenuItem != null ? navigationMenuItem.searchInput : null;
        return versionModel;
    }
}
