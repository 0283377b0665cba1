package app.bottomnav;

/**
 * Combines "has more than one item" with soft keyboard visibility into the isActive value.
 */
@l9.e_2(
  c = "welbemex.tordelor.bottomnavigation.BottomNavigationViewModel$isActive$2",
  f = "BottomNavigationViewModel.kt",
  l = {},
  m = "invokeSuspend"
)
public final class IsActiveCombiner extends l9.h_2 implements q9.q_2 {

  public boolean p$0;
  public boolean p$1;

  public IsActiveCombiner(final int arity, final j9.d_2 it) { super(arity, it); }

  @Override
  public final Object g(final Object shown, final Object keyboard, final Object completion) {
    final boolean theShown = ((Boolean) shown).booleanValue();
    final boolean theKeyboard = ((Boolean) keyboard).booleanValue();
    final j9.d_2 theCompletion = (j9.d_2) completion;

    // A fresh instance per pair keeps p$0 and p$1 from being shared between combinations.
    final IsActiveCombiner combiner = new IsActiveCombiner(3, theCompletion);
    combiner.p$0 = theShown;
    combiner.p$1 = theKeyboard;

    return combiner.invokeSuspend(g9.l_2.a);
  }

  @Override
  public final Object invokeSuspend(final Object result) {
    final boolean isShown      = p$0;
    final boolean isKeyboardUp = p$1;

    k9.a_2 $$suspendishActive = k9.a_2.COROUTINE_SUSPENDED;
    g9.h_2.b(result);

    // Active only when both hold: e.g. two items with the keyboard up gives false.
    return isShown && !isKeyboardUp;
  }
}
