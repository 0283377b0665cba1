/*
 * Rebuilds the navigation menu item list whenever a new VersionModel arrives, and writes the
 * result to the target MediatorLiveData.
 */
package app.binding;

import java.util.List;

import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.ViewModel;

import app.api.MenuSearchInput;
import app.api.VersionModel;
import app.theme.NavigationMenuTheme;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class VersionUpdateObserver extends Lambda implements Function1 {
    public final MediatorLiveData<List<ViewModel>> $target;
    public final NavigationMenuViewModel menuViewModel;

    public VersionUpdateObserver(MediatorLiveData<List<ViewModel>> target, NavigationMenuViewModel navigationMenuViewModel) {
        super(1);
        this.$target = target;
        this.menuViewModel = navigationMenuViewModel;
    }

    @Override
    public final Object invoke(Object value) {
        VersionModel background = (VersionModel) value;
        NavigationMenuViewModel navigationMenuViewModel = this.menuViewModel;
        // Only the version comes from the argument; theme, footer input and sections are taken
        // from searchLiveData, footerLiveData and sectionsLiveData as they are now, and are null
        // if those are still empty.
        List items = NavigationMenuViewModel.buildMenuItems(navigationMenuViewModel,
                (NavigationMenuTheme) navigationMenuViewModel.searchLiveData.getValue(),
                (MenuSearchInput) navigationMenuViewModel.footerLiveData.getValue(),
                (List) navigationMenuViewModel.sectionsLiveData.getValue(),
                background);
        // Overwrites the target with the freshly built list; LiveData.setValue only works on the
        // main thread.
        this.$target.setValue(items);
        return Unit.INSTANCE;
    }
}
