/*
 * Rebuilds the navigation menu item list whenever a new MenuSearchInput arrives, and writes the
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

public final class StatusUpdateObserver extends Lambda implements Function1 {
    public final MediatorLiveData<List<ViewModel>> $target;
    public final NavigationMenuViewModel menuViewModel;

    public StatusUpdateObserver(MediatorLiveData<List<ViewModel>> target, NavigationMenuViewModel navigationMenuViewModel) {
        super(1);
        this.$target = target;
        this.menuViewModel = navigationMenuViewModel;
    }

    @Override
    public final Object invoke(Object value) {
        MenuSearchInput footer = (MenuSearchInput) value;
        NavigationMenuViewModel navigationMenuViewModel = this.menuViewModel;
        // Only the footer input comes from the argument; theme, sections and version are read from
        // searchLiveData, sectionsLiveData and backgroundLiveData at this moment, and are null
        // until those first hold a value.
        List items = NavigationMenuViewModel.buildMenuItems(navigationMenuViewModel,
                (NavigationMenuTheme) navigationMenuViewModel.searchLiveData.getValue(),
                footer,
                (List) navigationMenuViewModel.sectionsLiveData.getValue(),
                (VersionModel) navigationMenuViewModel.backgroundLiveData.getValue());
        // Replaces the whole list each time; nothing is merged with the previous value. setValue
        // requires the main thread.
        this.$target.setValue(items);
        return Unit.INSTANCE;
    }
}
