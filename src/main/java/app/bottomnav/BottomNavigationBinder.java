package app.bottomnav;

import aa.i0_2;
import aa.z_2;
import androidx.lifecycle.s1_2;
import app.viewbinding.CoroutineUtilsKt;
import app.viewbinding.ItemReselections;
import app.viewbinding.ItemSelections;
import app.viewbinding.ViewBinder;
import da.q0_2;
import ui.binding.BottomNavigationBinding;

import com.google.android.material.bottomnavigation.BottomNavigationView;

/**
 * Synchronizes state from the {@link BottomNavigationViewModel} down to the
 * {@link BottomNavigationView} of a {@link BottomNavigationBinding}. Additionally, it subscribes
 * to user interaction and propagates the selection up to the view model.
 */
public final class BottomNavigationBinder implements ViewBinder {

  @Override
  public p4.r_2 provider() {
    return jd.a_2.a_3.a();
  }

  /**
   * binding and viewModel must be a BottomNavigationBinding and a BottomNavigationViewModel, or
   * the casts throw ClassCastException.
   */
  @Override
  public void bind(final i0_2 coroutineScope, final b2.a_2 binding, final s1_2 viewModel) {
    r9.l_2.e(coroutineScope, "coroutineScope");
    r9.l_2.e(binding, "binding");
    r9.l_2.e(viewModel, "viewModel");
    final BottomNavigationBinder binderObject = this;
    final BottomNavigationBinding binding1 = (BottomNavigationBinding) binding;
    final BottomNavigationViewModel viewModel1 = (BottomNavigationViewModel) viewModel;
    CoroutineUtilsKt.observeLatestLiveData(viewModel1.navItems, coroutineScope,
        new BindMenuItemsJob(binderObject, binding1, null));

    final BottomNavigationView bottomNavigation = binding1.bottomNavigation;
    r9.l_2.d(bottomNavigation, "getRoot(...)");
    // A first selection only publishes the ID; reselecting the current item runs its action
    // instead.
    CoroutineUtilsKt.observeLatest(z_2.f(new ItemSelections(bottomNavigation, null)),
      coroutineScope, new BindSelectionJob(viewModel1, null));

    CoroutineUtilsKt.observeLatest(z_2.f(new ItemReselections(bottomNavigation, null)),
      coroutineScope, new BindClickJob(viewModel1, null));

    final BindVisibilityJob visibilityJob = new BindVisibilityJob(binding1, null);
    CoroutineUtilsKt.observeLatestLiveData(viewModel1.isActive, coroutineScope, visibilityJob);

    final BindColorsJob colorsJob = new BindColorsJob(binderObject, binding1, null);
    final androidx.lifecycle.h_2 themeState = viewModel1.themeState;
    // themeState feeds both the item colors here and, as a flow, the badge colors below.
    CoroutineUtilsKt.observeLatestLiveData(themeState, coroutineScope, colorsJob);

    CoroutineUtilsKt.observeLatestLiveData(viewModel1.selectedIdState, coroutineScope,
        new BindSelectedItemJob(binding1, null));

    final da.f_2 themeFlow = aa.g_2.d(themeState);
    final da.f_2 badgeFlow = aa.g_2.d(viewModel1.selectedItemState);

    final CombineMenuStateJob combineMenuStateJob = new CombineMenuStateJob(3, null);

    // Badges are reapplied whenever either the theme or the badge states change.
    CoroutineUtilsKt.observeLatest(new q0_2(
      themeFlow,
      badgeFlow, combineMenuStateJob),
      coroutineScope,
      new BindMenuStateJob(binding1, null));
  }
}
