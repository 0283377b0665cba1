/*
 * Connects a bottom bar view to its view model in both directions. bind casts the binding and the
 * view model to their concrete types and starts seven observers in the given scope. Four push view
 * model state (items, visibility, colors and selected ID) into the bar, two turn bar selections
 * and reselections into view model changes, and one combines the theme with the badge states. Each
 * observer gets a template job built with a null completion, and every emission runs on its own
 * copy of it.
 */
package app.bottomnav;

import androidx.lifecycle.FlowLiveDataConversions;
import androidx.lifecycle.ViewModel;
import app.viewbinding.CoroutineUtilsKt;
import app.viewbinding.ItemReselections;
import app.viewbinding.ItemSelections;
import app.viewbinding.ViewBinder;
import ui.binding.BottomNavigationBinding;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import kotlin.jvm.internal.Intrinsics;
import androidx.viewbinding.ViewBinding;
import org.koin.core.Koin;
import org.koin.core.context.GlobalContext;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.Flow;
import androidx.lifecycle.LiveData;

/**
 * Synchronizes state from the {@link BottomNavigationViewModel} down to the
 * {@link BottomNavigationView} of a {@link BottomNavigationBinding}. Additionally, it subscribes
 * to user interaction and propagates the selection up to the view model.
 */
public final class BottomNavigationBinder implements ViewBinder {

  @Override
  public Koin getKoin() {
    // Returns the process-wide Koin instance; GlobalContext.get() throws IllegalStateException if
    // Koin has not been started.
    return GlobalContext.INSTANCE.get();
  }

  @Override
  public void bind(final CoroutineScope coroutineScope, final ViewBinding binding, final ViewModel viewModel) {
    Intrinsics.checkNotNullParameter(coroutineScope, "coroutineScope");
    Intrinsics.checkNotNullParameter(binding, "binding");
    Intrinsics.checkNotNullParameter(viewModel, "viewModel");
    final BottomNavigationBinder binderObject = this;
    // Any other ViewBinding or ViewModel type fails here with a ClassCastException.
    final BottomNavigationBinding binding1 = (BottomNavigationBinding) binding;
    final BottomNavigationViewModel viewModel1 = (BottomNavigationViewModel) viewModel;
    CoroutineUtilsKt.observeLatestLiveData(viewModel1.navItems, coroutineScope,
        new BindMenuItemsJob(binderObject, binding1, null));

    final BottomNavigationView bottomNavigation = binding1.bottomNavigation;
    Intrinsics.checkNotNullExpressionValue(bottomNavigation, "getRoot(...)");
    CoroutineUtilsKt.observeLatest(FlowKt.callbackFlow(new ItemSelections(bottomNavigation, null)),
      coroutineScope, new BindSelectionJob(viewModel1, null));

    CoroutineUtilsKt.observeLatest(FlowKt.callbackFlow(new ItemReselections(bottomNavigation, null)),
      coroutineScope, new BindClickJob(viewModel1, null));

    final BindVisibilityJob visibilityJob = new BindVisibilityJob(binding1, null);
    CoroutineUtilsKt.observeLatestLiveData(viewModel1.isActive, coroutineScope, visibilityJob);

    final BindColorsJob colorsJob = new BindColorsJob(binderObject, binding1, null);
    final LiveData themeState = viewModel1.themeState;
    CoroutineUtilsKt.observeLatestLiveData(themeState, coroutineScope, colorsJob);

    CoroutineUtilsKt.observeLatestLiveData(viewModel1.selectedIdState, coroutineScope,
        new BindSelectedItemJob(binding1, null));

    // themeState feeds both the colors job above and this flow, so a new theme updates the item
    // colors and the badge colors separately.
    final Flow themeFlow = FlowLiveDataConversions.asFlow(themeState);
    final Flow badgeFlow = FlowLiveDataConversions.asFlow(viewModel1.selectedItemState);

    final CombineMenuStateJob combineMenuStateJob = new CombineMenuStateJob(3, null);

    // combine waits until both the theme and the badge-state list have emitted once, then emits
    // again whenever either of them changes.
    CoroutineUtilsKt.observeLatest(FlowKt.combine(
      themeFlow,
      badgeFlow, combineMenuStateJob),
      coroutineScope,
      new BindMenuStateJob(binding1, null));
  }
}
