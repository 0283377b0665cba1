package app.bottomnav;

import androidx.lifecycle.FlowLiveDataConversions;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.TransformationsKt;
import androidx.lifecycle.ViewModel;

import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import app.dependencies.BottomNavigationMapFlow;
import ui.menu.MenuItemViewModel;

import java.util.List;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;
import kotlinx.coroutines.flow.Flow;

/**
 * State of the bottom navigation. {@link BottomNavigationBinder} subscribes to this state and
 * updates the UI when it changes.
 *
 * Items selected by the user are published to {@link #selectedIdState}.
 */
public final class BottomNavigationViewModel extends ViewModel {

  public final MutableLiveData<List<MenuItemViewModel>> navItems;

  /**
   * Per-item badge states, read by BindMenuStateJob by menu position: the i-th entry belongs to
   * the i-th menu item.
   */
  public final MutableLiveData<LiveData<List<BadgeState>>> itemsState =
    new MutableLiveData<>();

  public final LiveData selectedItemState =
    TransformationsKt.switchMap(this.itemsState, ToStateMapper.INSTANCE);

  /**
   * Written on every user selection and read back by BindSelectedItemJob, which moves the view
   * only when the ID differs.
   */
  public final MutableLiveData<Integer> selectedIdState =
    new MutableLiveData<Integer>();

  public final LiveData themeState;

  public final LiveData isActive;

  /**
   * Builds a {@link BottomNavigationViewModel}
   *
   * @param bottomNavigationMapFlow source of the tab bar theme
   * @param isSoftKeyboardVisible flow that reports whether the soft keyboard is visible
   */
  public BottomNavigationViewModel(
    final BottomNavigationMapFlow bottomNavigationMapFlow,
    final MutableStateFlow isSoftKeyboardVisible
  ) {
    super();
    final List emptyItems = CollectionsKt.emptyList();
    Intrinsics.checkNotNullParameter(isSoftKeyboardVisible, "isSoftKeyboardVisible");

    // Starts from the same default list that BindClickJob falls back to when navItems has no
    // value.
    this.navItems = new MutableLiveData<>(emptyItems);
    this.themeState = FlowLiveDataConversions.asLiveData(bottomNavigationMapFlow);

    // Active while there is more than one item and the soft keyboard is hidden
    final Flow hasMultipleItems = FlowLiveDataConversions.asFlow(TransformationsKt.map(this.navItems, HasMultipleItems.INSTANCE));
    // The null completion only seeds this combiner; each combination runs on its own copy made in
    // invoke.
    final IsActiveCombiner combiner = new IsActiveCombiner(3, null);
    this.isActive = FlowLiveDataConversions.asLiveData(FlowKt.combine(hasMultipleItems, isSoftKeyboardVisible, combiner));
  }
}
