/*
 * Applies a tab bar theme to the bottom bar: first the background color, then one color list that
 * both item text and icon tint use. Each theme emission reaches invoke, which copies the job with
 * the theme in p$ and runs invokeSuspend directly. A null theme clears the background and builds
 * the color list from empty arrays.
 */
package app.bottomnav;

import android.content.res.ColorStateList;

import app.theme.BottomTabBarTheme;
import ui.binding.BottomNavigationBinding;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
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
import kotlin.collections.ArraysKt;
import com.google.android.material.navigation.NavigationBarView;

@DebugMetadata(
  c = "welbemex.tordelor.bottomnavigation.BottomNavigationViewModelBinder$bind$5",
  f = "BottomNavigationViewModelBinder.kt",
  l = {},
  m = "invokeSuspend"
)
public final class BindColorsJob extends SuspendLambda implements Function2<Object, Object, Object> {
  public Object p$;
  public final BottomNavigationBinder binder;
  public final BottomNavigationBinding binding;

  public BindColorsJob(final BottomNavigationBinder binder, final BottomNavigationBinding binding,
                       final Continuation<? super BindColorsJob> it) {
    super(2, (Continuation) it);
    this.binder = binder;
    this.binding = binding;
  }

  @Override
  public final Continuation<Unit> create(final Object colorScheme, final Continuation<?> completion) {
    final BindColorsJob bindColorsJob = new BindColorsJob(binder, binding,
      (Continuation) completion);
    bindColorsJob.p$ = colorScheme;
    return (Continuation<Unit>) (Continuation) bindColorsJob;
  }

  @Override
  public final Object invoke(Object colorScheme, Object completion) {
    return ((BindColorsJob) (Object) create((BottomTabBarTheme) colorScheme, (Continuation) completion))
      .invokeSuspend(Unit.INSTANCE);
  }

  @Override
  public final Object invokeSuspend(final Object result) {
    CoroutineSingletons $$suspendishActive = CoroutineSingletons.COROUTINE_SUSPENDED;
    ResultKt.throwOnFailure(result);

    final BottomTabBarTheme colorScheme = (BottomTabBarTheme) this.p$;
    this.binder.getClass();

    // With no theme or no background color, setBackground(null) removes the background drawable
    // instead of leaving the previous color in place.
    final Integer backgroundColor = colorScheme != null ? colorScheme.backgroundColor : null;
    if (backgroundColor != null) {
      this.binding.bottomNavigation.setBackgroundColor(backgroundColor);
    } else {
      this.binding.bottomNavigation.setBackground(null);
    }

    final NavigationBarView bottomNavigation = this.binding.bottomNavigation;
    Intrinsics.checkNotNullExpressionValue(bottomNavigation, "getRoot(...)");
    final Number selectedItemColor = colorScheme != null ? Integer.valueOf(colorScheme.selectedItemColor) : null;
    final Number unselectedItemColor = colorScheme != null ? Integer.valueOf(colorScheme.unselectedItemColor) : null;

    // Order matters here. ColorStateList returns the color of the first state set the view's state
    // matches, and the empty set matches every state, so the unselected color must come last as
    // the fallback. Example: with selected S and unselected U the lists become states [[checked],
    // [pressed], []] and colors [S, S, U]. A checked or pressed item then gets S and any other
    // item gets U.
    Pair[] statesToColors = new Pair[]{
      selectedItemColor != null ? new Pair(new int[]{android.R.attr.state_checked}, Integer.valueOf(selectedItemColor.intValue())) : null,
      selectedItemColor != null ? new Pair(new int[]{android.R.attr.state_pressed}, Integer.valueOf(selectedItemColor.intValue())) : null,
      unselectedItemColor != null ? new Pair(new int[]{}, Integer.valueOf(unselectedItemColor.intValue())) : null,
    };

    // Drop the states without a color
    final Pair[] nonNullStatesToColors = (Pair[]) ArraysKt.filterNotNull(statesToColors).toArray(new Pair[0]);
    // Works on its own copy of the filtered pairs, which hold zero to three entries depending on
    // which theme colors are present.
    final Pair[] copyResult = Arrays.copyOf(nonNullStatesToColors, nonNullStatesToColors.length);
    Intrinsics.checkNotNullParameter(copyResult, "statesToColors");

    // Splits the pairs into two parallel lists so that index i of states belongs to index i of
    // colors, as the ColorStateList constructor expects.
    final Collection states = new ArrayList(copyResult.length);
    final Collection colors = new ArrayList(copyResult.length);
    for (Pair element : copyResult) {
      states.add(element.getFirst());
      colors.add(element.getSecond());
    }

    final List statesList = (List) states;
    final int[][] nonNullSetStates = (int[][]) statesList.toArray(new int[0][]);

    final List colorsAsList = (List) colors;
    // Unboxes the colors into the int array that ColorStateList takes; with a null theme both this
    // array and the state array are empty.
    final int[] nonNullColors = new int[colorsAsList.size()];
    int colorsIndex = 0;
    for (Object item : colorsAsList) {
      nonNullColors[colorsIndex++] = ((Number) item).intValue();
    }

    ColorStateList colorList = new ColorStateList(nonNullSetStates, nonNullColors);
    // Text and icons share one list, so both follow the same checked and pressed rules.
    bottomNavigation.setItemTextColor(colorList);
    bottomNavigation.setItemIconTintList(colorList);

    return Unit.INSTANCE;
  }
}
