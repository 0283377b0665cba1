package app.tabs

import androidx.lifecycle.asFlow
import app.bottomnav.BottomNavigationViewModel
import app.bottomnav.BottomTabViewModel
import kotlinx.coroutines.flow.Flow

/** The container's name of the bottom tab bar's state: its items, badges, theme and selection. */
typealias TabsViewModel = BottomNavigationViewModel

/** The container's name of the tabs' side of the bar: the selected tab and the tab taps. */
typealias TabsBinding = BottomTabViewModel

/** The index of the tab that the bar shows selected, as it changes; null before any selection. */
val TabsViewModel.selectedTab: Flow<Int?> get() = selectedIdState.asFlow()

/** Selects the tab at [index] on the bar, as a tap on it does. Call it on the main thread. */
fun TabsBinding.selectTab(index: Int) {
    if (selectedTab.value != index) selectedTab.value = index
}
