/*
 * Finds the position of a tab id among the bottom navigation's current items. It returns the
 * zero-based index of the first item whose tabId equals the given id, or null when no item
 * matches.
 */
package app.dependencies;

import java.util.Iterator;
import java.util.List;

import app.bottomnav.BottomNavigationViewModel;
import kotlin.collections.EmptyList;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import ui.menu.MenuItemViewModel;

public final class MenuIndexLookup extends Lambda<Integer> implements Function1<String, Integer> {
    public final EntryPointDependenciesImpl dependencies;

    public MenuIndexLookup(EntryPointDependenciesImpl entryPointDependenciesImpl) {
        super(1);
        this.dependencies = entryPointDependenciesImpl;
    }

    @Override
    public final Integer invoke(String it) {
        Intrinsics.checkNotNullParameter(it, "it");
        // getClass() only forces a null check; a null view model throws here.
        BottomNavigationViewModel bottomNavigationViewModel = (BottomNavigationViewModel) this.dependencies.requestQueue.getValue();
        bottomNavigationViewModel.getClass();
        List<MenuItemViewModel> navItems = bottomNavigationViewModel.navItems.getValue();
        // A null item list is treated as empty, which yields null.
        Iterator iterator = (navItems == null ? EmptyList.INSTANCE : navItems).iterator();
        int i = 0;
        while (true) {
            if (!iterator.hasNext()) {
                // -1 marks "no match" and is turned into null below; when ids repeat, the first
                // match wins.
                i = -1;
                break;
            }
            if (Intrinsics.areEqual(((MenuItemViewModel) iterator.next()).tabId, it)) {
                break;
            }
            i++;
        }
        // e.g. items with tab ids home, news and more and an argument of news give 1, while other
        // gives null.
        if (i < 0) {
            return null;
        }
        return Integer.valueOf(i);
    }
}
