package app.binding;

import app.api.NavigationMenuApiResponse;
import app.api.VersionModel;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class MenuFooterSelector extends Lambda<VersionModel> implements Function1<NavigationMenuApiResponse, VersionModel> {
    public static final MenuFooterSelector SELECTOR = new MenuFooterSelector(1);

    public MenuFooterSelector(int i) {
        super(i);
    }

    @Override
    public final VersionModel invoke(NavigationMenuApiResponse navigationMenuApiResponse) {
        NavigationMenuApiResponse navigationMenuItem = navigationMenuApiResponse;
        VersionModel versionModel = navigationMenuItem != null ? navigationMenuItem.searchInput : null;
        return versionModel;
    }
}
