/*
 * Rebuilds the bottom bar menu from the view model's item list, giving each item its title, ID,
 * position and an icon that changes on selection. Each list emission runs through invoke, which
 * copies the job with the list in p$ and runs invokeSuspend directly. The menu is cleared first,
 * so items from an earlier list never remain.
 */
package app.bottomnav;

import ui.binding.BottomNavigationBinding;
import ui.menu.MenuItemViewModel;

import android.content.res.Resources;
import android.graphics.drawable.StateListDrawable;
import android.view.Menu;
import android.view.MenuItem;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.util.List;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.coroutines.Continuation;
import kotlin.Unit;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.ResultKt;
import kotlin.collections.CollectionsKt;

@DebugMetadata(
  c = "welbemex.tordelor.bottomnavigation.BottomNavigationViewModelBinder$bind$1",
  f = "BottomNavigationViewModelBinder.kt",
  l = {},
  m = "invokeSuspend"
)
public final class BindMenuItemsJob extends SuspendLambda implements Function2<Object, Object, Object> {
  public Object p$;

  public final BottomNavigationBinder binder;

  public final BottomNavigationBinding binding;

  public BindMenuItemsJob(final BottomNavigationBinder binder, final BottomNavigationBinding binding,
                          final Continuation<? super BindMenuItemsJob> it) {
    super(2, (Continuation) it);
    this.binder = binder;
    this.binding = binding;
  }

  @Override
  public final Continuation<Unit> create(final Object menuItems, final Continuation<?> completion) {
    final BindMenuItemsJob bindMenuItemsJob = new BindMenuItemsJob(binder, binding,
      (Continuation) completion);
    bindMenuItemsJob.p$ = menuItems;
    return (Continuation<Unit>) (Continuation) bindMenuItemsJob;
  }

  @Override
  public final Object invoke(Object menuItems, Object completion) {
    return ((BindMenuItemsJob) (Object) create((List) menuItems, (Continuation) completion))
      .invokeSuspend(Unit.INSTANCE);
  }

  @Override
  public final Object invokeSuspend(final Object result) {
    CoroutineSingletons $$suspendishActive = CoroutineSingletons.COROUTINE_SUSPENDED;
    ResultKt.throwOnFailure(result);

    final List<MenuItemViewModel> menuItems = (List) this.p$;
    final BottomNavigationView bottomNavigation = binding.bottomNavigation;
    Intrinsics.checkNotNullExpressionValue(bottomNavigation, "getRoot(...)");
    // A null list throws here, before the menu is touched.
    Intrinsics.checkNotNull(menuItems);
    this.binder.getClass();
    final Menu menu = bottomNavigation.getMenu();
    // Clearing drops every current item, so the new list fully replaces the old one, in its own
    // order.
    menu.clear();

    int index = 0;
    for (Object o : menuItems) {
      final int nextIndex = index + 1;
      StateListDrawable stateListDrawable = null;
      // index overflow
      if (index < 0) {
        CollectionsKt.throwIndexOverflow();
        throw null;
      }
      MenuItemViewModel item = (MenuItemViewModel) o;
      // Group 0, the model's ID and the list position as the order keep the menu in list order.
      // Selection, reselection and badge lookups later read the ID.
      MenuItem menuItem =
        menu.add(0, item.id, index, item.title);

      Resources resources = bottomNavigation.getResources();
      Intrinsics.checkNotNullExpressionValue(resources, "getResources(...)");

      Number defaultIconId = item.defaultIconDrawableId;
      // Without a default icon no drawable is built, even when a selected icon is set, so the new
      // item gets no icon.
      if (defaultIconId != null) {
        final int defaultIcon = defaultIconId.intValue();
        stateListDrawable = new StateListDrawable();
        Number selectedIconId = item.selectedIconDrawableId;
        if (selectedIconId != null) {
          // The selected state is added before the empty catch-all set. StateListDrawable uses the
          // first set that matches, so with the two reversed the default icon would always show.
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

    return Unit.INSTANCE;
  }
}
