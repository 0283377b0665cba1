package app.binding;

import java.util.List;

import androidx.lifecycle.ViewModel;

import app.api.MenuSearchInput;
import app.api.VersionModel;
import app.theme.NavigationMenuTheme;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Rebuilds the menu items when a new sections list arrives. The other three inputs are taken from
 * the view model's fields at that moment and may still be null.
 */
public final class ListUpdateObserver extends Lambda implements Function1 {
    public final androidx.lifecycle.r0_2<List<ViewModel>> $target;
    public final NavigationMenuViewModel menuViewModel;

    public ListUpdateObserver(androidx.lifecycle.r0_2<List<ViewModel>> target, NavigationMenuViewModel navigationMenuViewModel) {
        super(1);
        this.$target = target;
        this.menuViewModel = navigationMenuViewModel;
    }

    @Override
    public final Object invoke(Object value) {
        List sections = (List) value;
        NavigationMenuViewModel navigationMenuViewModel = this.menuViewModel;
        // Argument order is theme, footer, sections, version. The field names don't match the
        // types they are cast to, so go by the casts.
        List items = NavigationMenuViewModel.buildMenuItems(navigationMenuViewModel,
                (NavigationMenuTheme) navigationMenuViewModel.searchLiveData.d(),
                (MenuSearchInput) navigationMenuViewModel.footerLiveData.d(),
                sections,
                (VersionModel) navigationMenuViewModel.backgroundLiveData.d());
        this.$target.k(items);
        return Unit.INSTANCE;
    }
}
