/*
 * Pairs the latest tab bar theme with the latest badge-state list for BindMenuStateJob.
 * FlowKt.combine calls invoke with both values. invoke makes a fresh instance holding them in
 * colorScheme and menuItems and runs invokeSuspend on it at once, so the binder's template only
 * serves to call invoke.
 */
package app.bottomnav;

import app.theme.BottomTabBarTheme;

import java.util.List;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function3;
import kotlin.coroutines.Continuation;
import kotlin.Unit;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.ResultKt;
import kotlin.Pair;

@DebugMetadata(
  c = "welbemex.tordelor.bottomnavigation.BottomNavigationViewModelBinder$bind$7",
  f = "BottomNavigationViewModelBinder.kt",
  l = {},
  m = "invokeSuspend"
)
public final class CombineMenuStateJob extends SuspendLambda implements Function3<Object, Object, Object, Object> {

  public CombineMenuStateJob(final int arity, final Continuation it) { super(arity, it); }

  @Override
  public final Object invoke(final Object theColorScheme,
                        final Object theMenuItems,
                        final Object completion) {
    final CombineMenuStateJob combineMenuStateJob = new CombineMenuStateJob(3, (Continuation) completion);
    // The casts accept null, so a null theme passes through and BindMenuStateJob then sets no
    // badge colors.
    combineMenuStateJob.colorScheme = (BottomTabBarTheme) theColorScheme;
    combineMenuStateJob.menuItems = (List) theMenuItems;

    return combineMenuStateJob.invokeSuspend(Unit.INSTANCE);
  }

  @Override
  public final Object invokeSuspend(final Object result) {
    CoroutineSingletons $$suspendishActive = CoroutineSingletons.COROUTINE_SUSPENDED;
    ResultKt.throwOnFailure(result);

    final BottomTabBarTheme colorScheme = (BottomTabBarTheme) this.colorScheme;
    final List menuItems = (List) this.menuItems;
    // Theme first, list second: BindMenuStateJob reads the first as the theme and the second as
    // the list.
    return new Pair(colorScheme, menuItems);
  }

  // The inputs of one combination, written by invoke before invokeSuspend reads them. menuItems
  // holds the list the binder takes from selectedItemState.
  public BottomTabBarTheme colorScheme;
  public List menuItems;
}
