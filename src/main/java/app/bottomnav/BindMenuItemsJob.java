package app.bottomnav;

import aa.w0_2;
import ui.binding.BottomNavigationBinding;
import ui.menu.MenuItemViewModel;

import android.content.res.Resources;
import android.graphics.drawable.StateListDrawable;
import android.view.Menu;
import android.view.MenuItem;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.util.List;

/**
 * Rebuilds the menu from each emitted list of MenuItemViewModel.
 */
@l9.e_2(
  c = "welbemex.tordelor.bottomnavigation.BottomNavigationViewModelBinder$bind$1",
  f = "BottomNavigationViewModelBinder.kt",
  l = {},
  m = "invokeSuspend"
)
public final class BindMenuItemsJob extends l9.h_2 implements q9.p_2 {
  public Object p$;

  public final BottomNavigationBinder binder;

  public final BottomNavigationBinding binding;

  public BindMenuItemsJob(final BottomNavigationBinder binder, final BottomNavigationBinding binding,
                          final j9.d_2<? super BindMenuItemsJob> it) {
    super(2, (j9.d_2) it);
    this.binder = binder;
    this.binding = binding;
  }

  @Override
  public final j9.d_2<g9.l_2> create(final Object menuItems, final j9.d_2<?> completion) {
    // Each emission runs on a fresh job holding its own list in p$.
    final BindMenuItemsJob bindMenuItemsJob = new BindMenuItemsJob(binder, binding,
      (j9.d_2) completion);
    bindMenuItemsJob.p$ = menuItems;
    return (j9.d_2<g9.l_2>) (j9.d_2) bindMenuItemsJob;
  }

  @Override
  public final Object h(Object menuItems, Object completion) {
    return ((BindMenuItemsJob) (Object) create((List) menuItems, (j9.d_2) completion))
      .invokeSuspend(g9.l_2.a);
  }

  @Override
  public final Object invokeSuspend(final Object result) {
    k9.a_2 $$suspendishActive = k9.a_2.COROUTINE_SUSPENDED;
    g9.h_2.b(result);

    final List<MenuItemViewModel> menuItems = (List) this.p$;
    final BottomNavigationView bottomNavigation = binding.bottomNavigation;
    r9.l_2.d(bottomNavigation, "getRoot(...)");
    r9.l_2.b(menuItems);
    this.binder.getClass();
    final Menu menu = bottomNavigation.getMenu();
    // Clearing first makes each emission replace the menu instead of appending a second copy of
    // every item.
    menu.clear();

    int index = 0;
    for (Object o : menuItems) {
      final int nextIndex = index + 1;
      StateListDrawable stateListDrawable = null;
      // index overflow
      if (index < 0) {
        w0_2.F();
        throw null;
      }
      MenuItemViewModel item = (MenuItemViewModel) o;
      // The list position is used as the order, so the menu shows items in list order.
      MenuItem menuItem =
        menu.add(0, item.id, index, item.title);

      Resources resources = bottomNavigation.getResources();
      r9.l_2.d(resources, "getResources(...)");

      // No default icon means no icon at all, even if a selected icon is set.
      Number defaultIconId = item.defaultIconDrawableId;
      if (defaultIconId != null) {
        final int defaultIcon = defaultIconId.intValue();
        stateListDrawable = new StateListDrawable();
        Number selectedIconId = item.selectedIconDrawableId;
        // The selected state goes first: StateListDrawable takes the first matching state, and the
        // empty state set added next matches every state.
        if (selectedIconId != null) {
          stateListDrawable.addState(new int[]{android.R.attr.state_selected},
              resources.getDrawable(selectedIconId.intValue()));
        }
        stateListDrawable.addState(new int[]{}, resources.getDrawable(defaultIcon));
      }

      if (stateListDrawable != null) {
        menuItem.setIcon(stateListDrawable);
      }
      index = nextIndex;
    }

    return g9.l_2.a;
  }
}
