package app.bottomnav;

import ui.menu.MenuItemViewModel;

import android.view.MenuItem;

import java.util.List;

/**
 * Runs the item's action when the user reselects the item that is already selected.
 */
@l9.e_2(
  c = "welbemex.tordelor.bottomnavigation.BottomNavigationViewModelBinder$bind$3",
  f = "BottomNavigationViewModelBinder.kt",
  l = {},
  m = "invokeSuspend"
)
public final class BindClickJob extends l9.h_2 implements q9.p_2 {
  public Object p$;

  public final BottomNavigationViewModel viewModel;

  public BindClickJob(final BottomNavigationViewModel viewModel,
                      final j9.d_2<? super BindClickJob> it) {
    super(2, (j9.d_2) it);
    this.viewModel = viewModel;
  }

  @Override
  public final j9.d_2<g9.l_2> create(final Object it, final j9.d_2<?> completion) {
    final BindClickJob bindClickJob = new BindClickJob(viewModel, (j9.d_2) completion);
    bindClickJob.p$ = it;
    return (j9.d_2<g9.l_2>) (j9.d_2) bindClickJob;
  }

  @Override
  public final Object h(Object menuItem, Object completion) {
    return ((BindClickJob) (Object) create((MenuItem) menuItem, (j9.d_2) completion))
      .invokeSuspend(g9.l_2.a);
  }

  @Override
  public final Object invokeSuspend(final Object result) {
    k9.a_2 $$suspendishActive = k9.a_2.COROUTINE_SUSPENDED;
    g9.h_2.b(result);

    final MenuItem menuItem = (MenuItem) this.p$;
    List items = viewModel.navItems.d();
    // Before navItems holds a value, the same default list as the view model's start value is
    // searched.
    if (items == null) {
      items = h9.p_2.d;
    }
    Object $this$find$iv = h9.n_2.X(items, menuItem.getItemId());

    if ($this$find$iv != null) {
      MenuItemViewModel item = (MenuItemViewModel) $this$find$iv;
      // Disabled items and items without an action ignore the reselection.
      if (!item.enabled) {
        item = null;
      }
      if (item != null && item.action != null) {
        q9.l_2<MenuItemViewModel, g9.l_2> action = item.action;
        if (action != null) {
          action.invoke(item);
        }
      }
    }

    return g9.l_2.a;
  }
}
