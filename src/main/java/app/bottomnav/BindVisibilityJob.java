package app.bottomnav;

import ui.binding.BottomNavigationBinding;

import com.google.android.material.bottomnavigation.BottomNavigationView;

/**
 * Shows or removes the bar following isActive.
 */
@l9.e_2(
  c = "welbemex.tordelor.bottomnavigation.BottomNavigationViewModelBinder$bind$4",
  f = "BottomNavigationViewModelBinder.kt",
  l = {},
  m = "invokeSuspend"
)
public final class BindVisibilityJob extends l9.h_2 implements q9.p_2 {
  public boolean Z$0;

  public final BottomNavigationBinding binding;

  public BindVisibilityJob(final BottomNavigationBinding binding,
                           final j9.d_2<? super BindVisibilityJob> it) {
    super(2, (j9.d_2) it);
    this.binding = binding;
  }

  @Override
  public final j9.d_2<g9.l_2> create(final Object isHidden,
                                     final j9.d_2<?> completion) {
    final BindVisibilityJob bindVisibilityJob = new BindVisibilityJob(binding,
      (j9.d_2) completion);
    bindVisibilityJob.Z$0 = ((Boolean) isHidden).booleanValue();
    return (j9.d_2<g9.l_2>) (j9.d_2) bindVisibilityJob;
  }

  @Override
  public final Object h(Object params, Object completion) {
    final boolean isHidden = ((Boolean) params).booleanValue();
    final j9.d_2 continuation = (j9.d_2) completion;
    return ((BindVisibilityJob) (Object) create(isHidden, continuation)).invokeSuspend(g9.l_2.a);
  }

  @Override
  public final Object invokeSuspend(final Object result) {
    k9.a_2 $$suspendishActive = k9.a_2.COROUTINE_SUSPENDED;
    g9.h_2.b(result);

    final boolean hidden = this.Z$0;
    final BottomNavigationView bottomNavigation = binding.bottomNavigation;
    r9.l_2.d(bottomNavigation, "getRoot(...)");
    // True makes the bar VISIBLE; false makes it GONE, so it frees its layout space instead of
    // leaving a blank strip.
    bottomNavigation.setVisibility(hidden ? BottomNavigationView.VISIBLE :  BottomNavigationView.GONE);
    return g9.l_2.a;
  }
}
