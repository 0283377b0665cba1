package app.bottomnav;

import androidx.lifecycle.ViewModel;

import androidx.lifecycle.MutableLiveData;
import ui.menu.MenuItemViewModel;

import kotlin.jvm.internal.Intrinsics;

public final class BottomTabViewModel extends ViewModel {

    public final BottomNavigationViewModel navigationViewModel;
    public final MutableLiveData<Integer> selectedTab;
    public final MutableLiveData<ResetTab> resetTab;

    public BottomTabViewModel(BottomNavigationViewModel bottomNavigationViewModel) {
        super();
        Intrinsics.checkNotNullParameter(bottomNavigationViewModel, "bottomNavigationViewModel");
        this.navigationViewModel = bottomNavigationViewModel;
        // Uses the same selectedIdState object as the navigation view model, so a selection change
        // is seen through both.
        this.selectedTab = navigationViewModel.selectedIdState;
        // resetTab starts with no value and gets values from ResetTabFunction.
        this.resetTab = new MutableLiveData<ResetTab>();
    }

    /**
     * Called when a bottom tab's item is tapped: asks for the tab of the item's id to be reset,
     * as ResetTabFunction does.
     */
    public final void onClickSelectedMenuItem(MenuItemViewModel item) {
        resetTab.setValue(new ResetTab(item.id));
    }
}
