package app.bottomnav;

import android.view.MenuItem;

/**
 * Publishes the ID of each item the user selects to selectedIdState, where BindSelectedItemJob
 * picks it up again.
 */
@l9.e_2(
  c = "welbemex.tordelor.bottomnavigation.BottomNavigationViewModelBinder$bind$2",
  f = "BottomNavigationViewModelBinder.kt",
  l = {},
  m = "invokeSuspend"
)
public final class BindSelectionJob extends l9.h_2 implements q9.p_2 {
  public Object p$;

  public final BottomNavigationViewModel viewModel;

  public BindSelectionJob(final BottomNavigationViewModel viewModel,
                          final j9.d_2<? super BindSelectionJob> it) {
    super(2, (j9.d_2) it);
    this.viewModel = viewModel;
  }

  @Override
  public final j9.d_2<g9.l_2> create(final Object it, final j9.d_2<?> completion) {
    // Each selection runs on a fresh job holding its own MenuItem in p$.
    final BindSelectionJob bindSelectionJob = new BindSelectionJob(viewModel,
      (j9.d_2) completion);
    bindSelectionJob.p$ = it;
    return (j9.d_2<g9.l_2>) (j9.d_2) bindSelectionJob;
  }

  @Override
  public final Object h(Object menuItem, Object completion) {
    return ((BindSelectionJob) (Object) create((MenuItem) menuItem, (j9.d_2) completion))
      .invokeSuspend(g9.l_2.a);
  }

  @Override
  public final Object invokeSuspend(final Object result) {
    k9.a_2 $$suspendishActive = k9.a_2.COROUTINE_SUSPENDED;
    g9.h_2.b(result);

    final MenuItem menuItem = (MenuItem) this.p$;
    viewModel.selectedIdState.k(menuItem.getItemId());
    return g9.l_2.a;
  }
}
