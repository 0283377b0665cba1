package app.bottomnav;

import app.theme.BottomTabBarTheme;

import java.util.List;

/**
 * Pairs the latest theme with the latest badge state list for BindMenuStateJob.
 */
@l9.e_2(
  c = "welbemex.tordelor.bottomnavigation.BottomNavigationViewModelBinder$bind$7",
  f = "BottomNavigationViewModelBinder.kt",
  l = {},
  m = "invokeSuspend"
)
public final class CombineMenuStateJob extends l9.h_2 implements q9.q_2 {

  public CombineMenuStateJob(final int arity, final j9.d_2 it) { super(arity, it); }

  @Override
  public final Object g(final Object theColorScheme,
                        final Object theMenuItems,
                        final Object completion) {
    // A fresh instance per call keeps colorScheme and menuItems from being shared between
    // combinations.
    final CombineMenuStateJob combineMenuStateJob = new CombineMenuStateJob(3, (j9.d_2) completion);
    combineMenuStateJob.colorScheme = (BottomTabBarTheme) theColorScheme;
    combineMenuStateJob.menuItems = (List) theMenuItems;

    return combineMenuStateJob.invokeSuspend(g9.l_2.a);
  }

  @Override
  public final Object invokeSuspend(final Object result) {
    k9.a_2 $$suspendishActive = k9.a_2.COROUTINE_SUSPENDED;
    g9.h_2.b(result);

    final BottomTabBarTheme colorScheme = (BottomTabBarTheme) this.colorScheme;
    final List menuItems = (List) this.menuItems;
    // Theme first, list second: BindMenuStateJob reads d as the theme and e as the list.
    return new g9.f_2(colorScheme, menuItems);
  }

  public BottomTabBarTheme colorScheme;
  public List menuItems;
}
