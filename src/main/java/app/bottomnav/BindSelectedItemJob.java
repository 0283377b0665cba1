package app.bottomnav;

import ui.binding.BottomNavigationBinding;

/**
 * Moves the view's selection to the ID published in selectedIdState.
 */
@l9.e_2(
  c = "welbemex.tordelor.bottomnavigation.BottomNavigationViewModelBinder$bind$6",
  f = "BottomNavigationViewModelBinder.kt",
  l = {},
  m = "invokeSuspend"
)
public final class BindSelectedItemJob extends l9.h_2 implements q9.p_2 {
  public Object p$;

  public final BottomNavigationBinding binding;

  public BindSelectedItemJob(final BottomNavigationBinding binding,
                             final j9.d_2<? super BindSelectedItemJob> it) {
    super(2, (j9.d_2) it);
    this.binding = binding;
  }

  @Override
  public final j9.d_2<g9.l_2> create(final Object id, final j9.d_2<?> completion) {
    final BindSelectedItemJob bindSelectedItemJob = new BindSelectedItemJob(binding,
      (j9.d_2) completion);
    bindSelectedItemJob.p$ = id;
    return (j9.d_2<g9.l_2>) (j9.d_2) bindSelectedItemJob;
  }

  @Override
  public final Object h(Object id, Object completion) {
    return ((BindSelectedItemJob) (Object) create((Integer) id, (j9.d_2) completion))
      .invokeSuspend(g9.l_2.a);
  }

  @Override
  public final Object invokeSuspend(final Object result) {
    k9.a_2 $$suspendishActive = k9.a_2.COROUTINE_SUSPENDED;
    g9.h_2.b(result);

    final Integer id = (Integer) this.p$;
    final o6.g_2 bottomNavigation = binding.bottomNavigation;
    r9.l_2.d(bottomNavigation, "getRoot(...)");
    // A null ID leaves the selection as it is.
    if (id != null) {
      final int oldId = bottomNavigation.getSelectedItemId();
      // Setting only a changed ID avoids re-selecting the current item each time its own selection
      // is published back.
      if (id.intValue() != oldId) {
        bottomNavigation.setSelectedItemId(id);
      }
    }

    return g9.l_2.a;
  }
}
