package app.bottomnav;

import app.theme.BottomTabBarTheme;
import ui.binding.BottomNavigationBinding;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.SparseArray;
import android.view.Menu;
import android.view.MenuItem;

import java.util.List;

/**
 * Applies per-item badges and badge colors; badge states are matched to menu items by position.
 */
@l9.e_2(
  c = "welbemex.tordelor.bottomnavigation.BottomNavigationViewModelBinder$bind$8",
  f = "BottomNavigationViewModelBinder.kt",
  l = {},
  m = "invokeSuspend"
)
public final class BindMenuStateJob extends l9.h_2 implements q9.p_2 {
  public Object p$;

  public final BottomNavigationBinding binding;

  public BindMenuStateJob(final BottomNavigationBinding binding,
                          final j9.d_2<? super BindMenuStateJob> it) {
    super(2, (j9.d_2) it);
    this.binding = binding;
  }

  @Override
  public final j9.d_2<g9.l_2> create(final Object pair, final j9.d_2<?> completion) {
    final BindMenuStateJob bindMenuStateJob = new BindMenuStateJob(binding, (j9.d_2) completion);
    bindMenuStateJob.p$ = pair;
    return (j9.d_2<g9.l_2>) (j9.d_2) bindMenuStateJob;
  }

  @Override
  public final Object h(Object pair, Object completion) {
    return ((BindMenuStateJob) (Object) create((g9.f_2) pair, (j9.d_2) completion))
      .invokeSuspend(g9.l_2.a);
  }

  @Override
  public final Object invokeSuspend(final Object result) {
    k9.a_2 $$suspendishActive = k9.a_2.COROUTINE_SUSPENDED;
    g9.h_2.b(result);

    final g9.f_2 pair = (g9.f_2) this.p$;

    final BottomTabBarTheme colorScheme = (BottomTabBarTheme) pair.d;
    final List menuItems = (List) pair.e;
    final o6.g_2 bottomNavigation = binding.bottomNavigation;
    r9.l_2.d(bottomNavigation, "getRoot(...)");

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
      r9.l_2.d(menu, "getMenu(...)");
      for (int index = 0, size = menu.size(); index < size; ++index) {
        final MenuItem menuItem = menu.getItem(index);
        BadgeState badgeState =
          (BadgeState) h9.n_2.X(menuItems, index);
        // Items without a state hide their badge
        if (badgeState == null) {
          badgeState = BadgeState.Hidden.INSTANCE;
        }

        final o6.d_2 badges = bottomNavigation.b;

        // Hidden keeps the badge view in badges.r and only makes it invisible, so a later Badge
        // reuses it; an item without a badge view gets none.
        if (r9.l_2.a(badgeState, BadgeState.Hidden.INSTANCE)) {
          final int itemId = menuItem.getItemId();
          v5.a_2 badgerView = badges.r.get(itemId);
          if (badgerView != null) {
            Boolean hiddenFlag = Boolean.FALSE;
            v5.b_2 params = badgerView.e;
            params.a.t = hiddenFlag;
            params.b.t = hiddenFlag;
            badgerView.setVisible(hiddenFlag, false);
          }
        } else if (badgeState instanceof BadgeState.Badge) {
          final int itemId = menuItem.getItemId();
          // getOrCreateBadge
          badges.getClass();
          // -1 is rejected as an item ID before any badge view is looked up or created.
          if (itemId == -1) {
            throw new IllegalArgumentException(itemId + " is not a valid view id");
          }

          final SparseArray<v5.a_2> badgeViews = badges.r;
          v5.a_2 badgeView = badgeViews.get(itemId);
          // Badge views are created lazily, one per item ID, and kept in badges.r for later
          // emissions.
          if (badgeView == null) {
            Context context = badges.getContext();
            badgeView = new v5.a_2(context, null);
            badgeViews.put(itemId, badgeView);
          }

          if (itemId == -1) {
            throw new IllegalArgumentException(itemId + " is not a valid view id");
          }

          o6.a_2 anchorView = null;
          final o6.a_2[] buttons = badges.f;
          if (buttons != null) {
            for (o6.a_2 anchor : buttons) {
              if (anchor.getId() == itemId) {
                anchorView = anchor;
                break;
              }
            }
          }

          // Without a button whose ID matches, the badge is stored but not attached.
          if (anchorView != null) {
            anchorView.setBadge(badgeView);
          }

          // showBadge
          final int newMax = Math.max(0, ((BadgeState.Badge) badgeState).count);
          final v5.b_2 params = badgeView.e;
          final v5.b_2.a_2 paramsB = params.b;
          final m6.p_2 textBackend = badgeView.c;
          // Refresh and redraw only when the number changed, so repeated emissions with the same
          // count do no work.
          if (paramsB.m != newMax) {
            params.a.m = newMax;
            paramsB.m = newMax;
            textBackend.d = true;

            badgeView.e();
            badgeView.h();
            badgeView.invalidateSelf();
          }

          Boolean visibleFlag = Boolean.TRUE;
          // Both parameter sets get the same value so they stay in step.
          params.a.t = visibleFlag;
          params.b.t = visibleFlag;
          badgeView.setVisible(visibleFlag, false);

          if (badgeBackgroundColor != null) {
            int badgeColor = badgeBackgroundColor.intValue();

            params.a.e = Integer.valueOf(badgeColor);
            params.b.e = Integer.valueOf(badgeColor);

            ColorStateList newColor = ColorStateList.valueOf(params.b.e);

            u6.f_2 shapeBackend = badgeView.b;
            if (shapeBackend.a.c != newColor) {
              shapeBackend.l(newColor);
              badgeView.invalidateSelf();
            }
          }

          if (badgeTextColor != null) {
            int newColor = badgeTextColor.intValue();
            // Only a changed text color updates the params and calls f().
            if (textBackend.a.getColor() != newColor) {
              params.a.f = Integer.valueOf(newColor);
              params.b.f = Integer.valueOf(newColor);

              badgeView.f();
            }
          }
        }
      }
    }

    return g9.l_2.a;
  }
}
