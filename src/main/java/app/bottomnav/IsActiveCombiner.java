/*
 * Combines the has-multiple-items flag and the soft keyboard flag into the bar's active state.
 * invoke unboxes both Booleans, stores them in a fresh instance and runs invokeSuspend on it,
 * which returns the result boxed.
 */
package app.bottomnav;

import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function3;
import kotlin.coroutines.Continuation;
import kotlin.Unit;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.ResultKt;

@DebugMetadata(
  c = "welbemex.tordelor.bottomnavigation.BottomNavigationViewModel$isActive$2",
  f = "BottomNavigationViewModel.kt",
  l = {},
  m = "invokeSuspend"
)
public final class IsActiveCombiner extends SuspendLambda implements Function3<Object, Object, Object, Object> {

  // The two combine inputs: p$0 is the item-count flag and p$1 the keyboard flag.
  public boolean p$0;
  public boolean p$1;

  public IsActiveCombiner(final int arity, final Continuation it) { super(arity, it); }

  @Override
  public final Object invoke(final Object shown, final Object keyboard, final Object completion) {
    final boolean theShown = ((Boolean) shown).booleanValue();
    final boolean theKeyboard = ((Boolean) keyboard).booleanValue();
    final Continuation theCompletion = (Continuation) completion;

    final IsActiveCombiner combiner = new IsActiveCombiner(3, theCompletion);
    combiner.p$0 = theShown;
    combiner.p$1 = theKeyboard;

    return combiner.invokeSuspend(Unit.INSTANCE);
  }

  @Override
  public final Object invokeSuspend(final Object result) {
    final boolean isShown      = p$0;
    final boolean isKeyboardUp = p$1;

    CoroutineSingletons $$suspendishActive = CoroutineSingletons.COROUTINE_SUSPENDED;
    ResultKt.throwOnFailure(result);

    // The result is true only for (true, false), meaning two or more items with the keyboard
    // hidden; every other pair gives false.
    return isShown && !isKeyboardUp;
  }
}
