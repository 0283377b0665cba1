/*
 * Click callback for one menu item: it ignores which MenuItem was clicked, runs the view model's
 * onClick, and returns true so the click counts as consumed.
 */
package toolbar;

import android.view.MenuItem;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class MenuItemClickHandler extends Lambda implements Function1 {
    public final MenuItemViewModel $menuItemViewModel;

    public MenuItemClickHandler(MenuItemViewModel menuItemViewModel) {
        super(1);
        $menuItemViewModel = menuItemViewModel;
    }

    @Override
    public final Object invoke(Object obj) {
        Intrinsics.checkNotNullParameter((MenuItem) obj, "it");
        $menuItemViewModel.onClick.invoke();
        return Boolean.TRUE;
    }
}
