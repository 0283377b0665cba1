/*
 * Rebuilds the navigation menu item list whenever a new sections list arrives, and writes the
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

public final class ListUpdateObserver extends Lambda implements Function1 {
    public final MediatorLiveData<List<ViewModel>> $target;
    public final NavigationMenuViewModel menuViewModel;

    public ListUpdateObserver(MediatorLiveData<List<ViewModel>> target, NavigationMenuViewModel navigationMenuViewModel) {
        super(1);
        this.$target = target;
        this.menuViewModel = navigationMenuViewModel;
    }

    @Override
    public final Object invoke(Object value) {
        List sections = (List) value;
        NavigationMenuViewModel navigationMenuViewModel = this.menuViewModel;
        // Only the sections come from the argument; theme, footer input and version are read from
        // searchLiveData, footerLiveData and backgroundLiveData as they stand now, and are null if
        // those hold no value yet.
        List items = NavigationMenuViewModel.buildMenuItems(navigationMenuViewModel,
                (NavigationMenuTheme) navigationMenuViewModel.searchLiveData.getValue(),
                (MenuSearchInput) navigationMenuViewModel.footerLiveData.getValue(),
                sections,
                (VersionModel) navigationMenuViewModel.backgroundLiveData.getValue());
        // LiveData.setValue must run on the main thread, so this observer has to be invoked there.
        this.$target.setValue(items);
        return Unit.INSTANCE;
    }
}
