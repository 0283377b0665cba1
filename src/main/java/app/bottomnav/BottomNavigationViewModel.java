package app.bottomnav;

import androidx.lifecycle.n0_2;
import androidx.lifecycle.p1_2;
import androidx.lifecycle.r0_2;
import androidx.lifecycle.s1_2;
import androidx.lifecycle.t0_2;

import da.q0_2;
import da.u0_2;
import app.dependencies.BottomNavigationMapFlow;
import ui.menu.MenuItemViewModel;

import java.util.List;

/**
 * State of the bottom navigation. {@link BottomNavigationBinder} subscribes to this state and
 * updates the UI when it changes.
 *
 * Items selected by the user are published to {@link #selectedIdState}.
 */
public final class BottomNavigationViewModel extends s1_2 {

  public final t0_2<List<MenuItemViewModel>> navItems;

  /**
   * Per-item badge states, read by BindMenuStateJob by menu position: the i-th entry belongs to
   * the i-th menu item.
   */
  public final t0_2<n0_2<List<BadgeState>>> itemsState =
    new t0_2<>();

  public final r0_2 selectedItemState =
    p1_2.b(this.itemsState, ToStateMapper.INSTANCE);

  /**
   * Written on every user selection and read back by BindSelectedItemJob, which moves the view
   * only when the ID differs.
   */
  public final t0_2<Integer> selectedIdState =
    new t0_2<Integer>();

  public final androidx.lifecycle.h_2 themeState;

  public final androidx.lifecycle.h_2 isActive;

  /**
   * Builds a {@link BottomNavigationViewModel}
   *
   * @param bottomNavigationMapFlow source of the tab bar theme
   * @param isSoftKeyboardVisible flow that reports whether the soft keyboard is visible
   */
  public BottomNavigationViewModel(
    final BottomNavigationMapFlow bottomNavigationMapFlow,
    final u0_2 isSoftKeyboardVisible
  ) {
    super();
    final h9.p_2 emptyItems = h9.p_2.d;
    r9.l_2.e(isSoftKeyboardVisible, "isSoftKeyboardVisible");

    // Starts from the same default list that BindClickJob falls back to when navItems has no
    // value.
    this.navItems = new t0_2<>(emptyItems);
    this.themeState = aa.g_2.e(bottomNavigationMapFlow);

    // Active while there is more than one item and the soft keyboard is hidden
    final da.f_2 hasMultipleItems = aa.g_2.d(p1_2.a(this.navItems, HasMultipleItems.INSTANCE));
    // The null completion only seeds this combiner; each combination runs on its own copy made in
    // g.
    final IsActiveCombiner combiner = new IsActiveCombiner(3, null);
    this.isActive = aa.g_2.e(new q0_2(hasMultipleItems, isSoftKeyboardVisible, combiner));
  }
}
