package app.bottomnav;

import android.content.res.ColorStateList;

import app.theme.BottomTabBarTheme;
import ui.binding.BottomNavigationBinding;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

/**
 * Applies a BottomTabBarTheme's background and item colors; a null theme clears the background.
 */
@l9.e_2(
  c = "welbemex.tordelor.bottomnavigation.BottomNavigationViewModelBinder$bind$5",
  f = "BottomNavigationViewModelBinder.kt",
  l = {},
  m = "invokeSuspend"
)
public final class BindColorsJob extends l9.h_2 implements q9.p_2 {
  public Object p$;
  public final BottomNavigationBinder binder;
  public final BottomNavigationBinding binding;

  public BindColorsJob(final BottomNavigationBinder binder, final BottomNavigationBinding binding,
                       final j9.d_2<? super BindColorsJob> it) {
    super(2, (j9.d_2) it);
    this.binder = binder;
    this.binding = binding;
  }

  @Override
  public final j9.d_2<g9.l_2> create(final Object colorScheme, final j9.d_2<?> completion) {
    final BindColorsJob bindColorsJob = new BindColorsJob(binder, binding,
      (j9.d_2) completion);
    bindColorsJob.p$ = colorScheme;
    return (j9.d_2<g9.l_2>) (j9.d_2) bindColorsJob;
  }

  @Override
  public final Object h(Object colorScheme, Object completion) {
    return ((BindColorsJob) (Object) create((BottomTabBarTheme) colorScheme, (j9.d_2) completion))
      .invokeSuspend(g9.l_2.a);
  }

  @Override
  public final Object invokeSuspend(final Object result) {
    k9.a_2 $$suspendishActive = k9.a_2.COROUTINE_SUSPENDED;
    g9.h_2.b(result);

    final BottomTabBarTheme colorScheme = (BottomTabBarTheme) this.p$;
    this.binder.getClass();

    final Integer backgroundColor = colorScheme != null ? colorScheme.backgroundColor : null;
    if (backgroundColor != null) {
      this.binding.bottomNavigation.setBackgroundColor(backgroundColor);
    } else {
      // Without a background color the old background is removed rather than kept.
      this.binding.bottomNavigation.setBackground(null);
    }

    final o6.g_2 bottomNavigation = this.binding.bottomNavigation;
    r9.l_2.d(bottomNavigation, "getRoot(...)");
    // Both colors come from int fields, so with a theme all three entries below exist and without
    // one none do.
    final Number selectedItemColor = colorScheme != null ? Integer.valueOf(colorScheme.selectedItemColor) : null;
    final Number unselectedItemColor = colorScheme != null ? Integer.valueOf(colorScheme.unselectedItemColor) : null;

    // The empty state set must come last: ColorStateList takes the first match, so it would
    // otherwise win over checked and pressed. E.g. selected S and unselected U give states
    // {checked}, {pressed}, {} with colors S, S, U.
    g9.f_2[] statesToColors = new g9.f_2[]{
      selectedItemColor != null ? new g9.f_2(new int[]{android.R.attr.state_checked}, Integer.valueOf(selectedItemColor.intValue())) : null,
      selectedItemColor != null ? new g9.f_2(new int[]{android.R.attr.state_pressed}, Integer.valueOf(selectedItemColor.intValue())) : null,
      unselectedItemColor != null ? new g9.f_2(new int[]{}, Integer.valueOf(unselectedItemColor.intValue())) : null,
    };

    // Drop the states without a color
    final g9.f_2[] nonNullStatesToColors = (g9.f_2[]) h9.h_2.Z(statesToColors).toArray(new g9.f_2[0]);
    final g9.f_2[] copyResult = Arrays.copyOf(nonNullStatesToColors, nonNullStatesToColors.length);
    r9.l_2.e(copyResult, "statesToColors");

    // states and colors are filled in the same order, so index i of each belongs together.
    final Collection states = new ArrayList(copyResult.length);
    final Collection colors = new ArrayList(copyResult.length);
    for (g9.f_2 element : copyResult) {
      states.add(element.d);
      colors.add(element.e);
    }

    final List statesList = (List) states;
    final int[][] nonNullSetStates = (int[][]) statesList.toArray(new int[0][]);

    final List colorsAsList = (List) colors;
    final int[] nonNullColors = new int[colorsAsList.size()];
    int colorsIndex = 0;
    for (Object item : colorsAsList) {
      nonNullColors[colorsIndex++] = ((Number) item).intValue();
    }

    // Without a theme both arrays are empty.
    ColorStateList colorList = new ColorStateList(nonNullSetStates, nonNullColors);
    // Text and icon tint share one list so labels and icons change color together.
    bottomNavigation.setItemTextColor(colorList);
    bottomNavigation.setItemIconTintList(colorList);

    return g9.l_2.a;
  }
}
