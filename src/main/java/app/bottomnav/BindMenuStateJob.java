package app.bottomnav;

import app.theme.BottomTabBarTheme;
import ui.binding.BottomNavigationBinding;

import android.view.Menu;
import android.view.MenuItem;

import java.util.List;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.coroutines.Continuation;
import kotlin.Unit;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.ResultKt;
import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import com.google.android.material.badge.BadgeDrawable;
import com.google.android.material.navigation.NavigationBarView;

/**
 * Applies per-item badges and badge colors; badge states are matched to menu items by position.
 */
@DebugMetadata(
  c = "welbemex.tordelor.bottomnavigation.BottomNavigationViewModelBinder$bind$8",
  f = "BottomNavigationViewModelBinder.kt",
  l = {},
  m = "invokeSuspend"
)
public final class BindMenuStateJob extends SuspendLambda implements Function2<Object, Object, Object> {
  public Object p$;

  public final BottomNavigationBinding binding;

  public BindMenuStateJob(final BottomNavigationBinding binding,
                          final Continuation<? super BindMenuStateJob> it) {
    super(2, (Continuation) it);
    this.binding = binding;
  }

  @Override
  public final Continuation<Unit> create(final Object pair, final Continuation<?> completion) {
    final BindMenuStateJob bindMenuStateJob = new BindMenuStateJob(binding, (Continuation) completion);
    bindMenuStateJob.p$ = pair;
    return (Continuation<Unit>) (Continuation) bindMenuStateJob;
  }

  @Override
  public final Object invoke(Object pair, Object completion) {
    return ((BindMenuStateJob) (Object) create((Pair) pair, (Continuation) completion))
      .invokeSuspend(Unit.INSTANCE);
  }

  @Override
  public final Object invokeSuspend(final Object result) {
    CoroutineSingletons $$suspendishActive = CoroutineSingletons.COROUTINE_SUSPENDED;
    ResultKt.throwOnFailure(result);

    final Pair pair = (Pair) this.p$;

    final BottomTabBarTheme colorScheme = (BottomTabBarTheme) pair.getFirst();
    final List menuItems = (List) pair.getSecond();
    final NavigationBarView bottomNavigation = binding.bottomNavigation;
    Intrinsics.checkNotNullExpressionValue(bottomNavigation, "getRoot(...)");

    // Without a theme both badge colors are null and stay as they are on the badge.
    final Number badgeBackgroundColor = colorScheme != null
        ? Integer.valueOf(colorScheme.badgeBackgroundColor)
        : null;
    final Number badgeTextColor = colorScheme != null
        ? Integer.valueOf(colorScheme.badgeTextColor)
        : null;

    // A null or empty state list leaves all badges untouched, including ones shown earlier.
    if (menuItems != null && !menuItems.isEmpty()) {
      final Menu menu = bottomNavigation.getMenu();
      Intrinsics.checkNotNullExpressionValue(menu, "getMenu(...)");
      for (int index = 0, size = menu.size(); index < size; ++index) {
        final MenuItem menuItem = menu.getItem(index);
        BadgeState badgeState =
          (BadgeState) CollectionsKt.getOrNull(menuItems, index);
        // Items without a state hide their badge
        if (badgeState == null) {
          badgeState = BadgeState.Hidden.INSTANCE;
        }

        // Hidden keeps the item's badge and only makes it invisible, so a later Badge reuses it;
        // an item without a badge gets none.
        if (Intrinsics.areEqual(badgeState, BadgeState.Hidden.INSTANCE)) {
          final int itemId = menuItem.getItemId();
          BadgeDrawable badgerView = bottomNavigation.getBadge(itemId);
          if (badgerView != null) {
            badgerView.setVisible(false);
          }
        } else if (badgeState instanceof BadgeState.Badge) {
          final int itemId = menuItem.getItemId();
          // getOrCreateBadge rejects -1 as an item ID, creates badges lazily, one per item ID,
          // keeps them in the bar for later emissions and attaches each to the button whose ID
          // matches. Without such a button the badge is stored but not attached.
          BadgeDrawable badgeView = bottomNavigation.getOrCreateBadge(itemId);

          // showBadge
          final int newMax = Math.max(0, ((BadgeState.Badge) badgeState).count);
          // setNumber refreshes and redraws only when the number changed, so repeated emissions
          // with the same count do no work.
          badgeView.setNumber(newMax);
          badgeView.setVisible(true);

          if (badgeBackgroundColor != null) {
            int badgeColor = badgeBackgroundColor.intValue();
            badgeView.setBackgroundColor(badgeColor);
          }

          if (badgeTextColor != null) {
            int newColor = badgeTextColor.intValue();
            // Only a changed text color updates the badge.
            badgeView.setBadgeTextColor(newColor);
          }
        }
      }
    }

    return Unit.INSTANCE;
  }
}
